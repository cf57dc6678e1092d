/*
 * Lists the possible states of an e-gifting cart item, each held as a stateless singleton.
 */
package com.pelnotro.loyalty.data.model.egifting

/**
 * E-Gifting product cart status
 */
sealed class EGiftingCartItemState {
    object Valid: EGiftingCartItemState()
    object OutOfStock: EGiftingCartItemState()
    object InvalidProduct: EGiftingCartItemState()
    object Uninitialized: EGiftingCartItemState()
}
