/*
 * Lists a cart item's possible states as singleton objects, so a when over this sealed class can
 * be exhaustive.
 */
package com.pelnotro.loyalty.data.model

sealed class ElvaToCartItemState {
    object MissPickUpInfo : ElvaToCartItemState()
    object InvalidPickUpDate : ElvaToCartItemState()
    object OutOfStock : ElvaToCartItemState()
    object Uninitialized : ElvaToCartItemState()
    object Valid : ElvaToCartItemState()
    object InvalidProduct : ElvaToCartItemState()
}
