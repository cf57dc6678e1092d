/*
 * A closed set of two sort orders, so a `when` over it needs no else branch.
 */
package com.pelnotro.loyalty.data.model.egifting

sealed class  EGiftingVoucherSorting {
    object PurchaseDate: EGiftingVoucherSorting()
    object RedeemCodeDate: EGiftingVoucherSorting()
}
