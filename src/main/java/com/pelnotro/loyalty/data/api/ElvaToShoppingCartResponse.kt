package com.pelnotro.loyalty.data.api

import android.os.Parcelable
import app.ui.helpers.pickByLanguage
import com.google.gson.annotations.SerializedName
import com.pelnotro.loyalty.data.api.model.OrderHistoryModel
import kotlinx.parcelize.Parcelize

/**
 * Shop cart (GetShoppingCart), split into coupon, in-stock and pre-order items. Passed on to the
 * checkout screen as a navigation argument, hence Parcelable.
 */
@Parcelize
data class ElvaToShoppingCartResponse(
    val coupon: List<Item?>? = null,
    val inStock: List<Item?>? = null,
    @SerializedName(value = "preorder", alternate = ["preOrder"])
    val preorder: List<Item?>? = null
) : Parcelable {

    /**
     * One cart line. The product has the same shape as an order-history product.
     */
    @Parcelize
    data class Item(
        val id: Int? = null,
        val product: OrderHistoryModel.Product? = null,
        val quantity: Int? = null,
        val isValid: Boolean? = null,
        val isValidProduct: Boolean? = null,
        val isValidPickUpDate: Boolean? = null,
        val isFavorite: Boolean? = null,
        val storeNo: Int? = null,
        val addressCn: String? = null,
        val addressEn: String? = null,
        val locationCn: String? = null,
        val locationEn: String? = null,
        val actualPickUpDateStart: String? = null,
        val actualPickUpDateEnd: String? = null
    ) : Parcelable {
        // Picked by the app language on each read.
        val address: String? get() = pickByLanguage(addressEn, addressCn)
        val location: String? get() = pickByLanguage(locationEn, locationCn)
    }
}
