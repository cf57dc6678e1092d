/*
 * Two data-less sort keys for vouchers, as a sealed hierarchy.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class PreOrderVoucherSorting {
    object PurchaseDate : PreOrderVoucherSorting()
    object PickUpDate : PreOrderVoucherSorting()
}
