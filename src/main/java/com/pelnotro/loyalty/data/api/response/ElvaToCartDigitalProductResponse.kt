/*
 * Parcelable model of a cart response: a nullable list of possibly null items, each with a
 * nullable product carrying two name variants and a price.
 */
package com.pelnotro.loyalty.data.api.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.ui.helpers.pickByLanguage
import java.math.BigDecimal

/**
 * Both the list and its entries are nullable, so callers must check each for null.
 */
@Parcelize
data class ElvaToCartDigitalProductResponse(
    val cartItems: List<Item?>?,
) : Parcelable {

    /**
     * Only id is non-null; flags, quantity and product may all be absent.
     */
    @Parcelize
    data class Item(
        val id: Int,
        val isDeleted: Boolean?,
        val isValid: Boolean?,
        val isFavorite: Boolean?,
        val product: Product?,
        val quantity: Int?,
    ) : Parcelable {

        /**
         * price is a BigDecimal, so amounts keep exact decimal digits instead of binary floating
         * values.
         */
        @Parcelize
        data class Product(
            val detailImage: String?,
            val id: Int?,
            val nameCn: String?,
            val nameEn: String?,
            val price: BigDecimal?,
            val productGroupId: Int?
        ) : Parcelable {

            /**
             * Either name may be null; pickByLanguage decides which one is shown.
             */
            fun getName() = pickByLanguage(nameEn, nameCn)
        }
    }
}
