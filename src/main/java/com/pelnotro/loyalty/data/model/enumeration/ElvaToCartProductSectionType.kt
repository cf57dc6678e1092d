/*
 * Sealed set of three parcelable singletons marking a cart product section: in-stock product,
 * in-stock coupon or pre-order.
 */
package com.pelnotro.loyalty.data.model.enumeration

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ElvaToCartProductSectionType : Parcelable {
    @Parcelize
    object InStockProduct : ElvaToCartProductSectionType()

    @Parcelize
    object InStockCoupon : ElvaToCartProductSectionType()

    @Parcelize
    object PreOrder : ElvaToCartProductSectionType()
}
