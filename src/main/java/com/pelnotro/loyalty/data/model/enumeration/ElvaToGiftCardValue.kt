/*
 * Turns a nullable list of digital e-shop products into gift card value options. Fixed face-value
 * products become Fixed entries, and the first product with both a minimum and a maximum face
 * value becomes the single Custom entry. Each entry keeps the product it came from in
 * originalProduct.
 */
package com.pelnotro.loyalty.data.model.enumeration

import com.pelnotro.loyalty.data.model.ElvaToProductGroup
import java.math.BigDecimal

sealed class ElvaToGiftCardValue {
    abstract val id: Int?
    abstract val price: BigDecimal
    abstract val isOutOfStock: Boolean
    abstract val originalProduct: ElvaToProductGroup.DigitalEShopProduct

    data class Fixed(
        override val id: Int?,
        override val price: BigDecimal,
        override val isOutOfStock: Boolean = false,
        override val originalProduct: ElvaToProductGroup.DigitalEShopProduct
    ) : ElvaToGiftCardValue()

    data class Custom(
        override val id: Int?,
        override val price: BigDecimal,
        override val isOutOfStock: Boolean = false,
        override val originalProduct: ElvaToProductGroup.DigitalEShopProduct
    ) : ElvaToGiftCardValue()

    companion object {
        fun fromProductList(
            products: List<ElvaToProductGroup.DigitalEShopProduct?>?
        ): List<ElvaToGiftCardValue> {
            // Entries are first gathered in a mutable list. The stable sortedBy then puts all
            // Fixed entries first, in input order, and the Custom entry last; for example,
            // [Custom, Fixed 10, Fixed 20] becomes [Fixed 10, Fixed 20, Custom].
            return mutableListOf<ElvaToGiftCardValue>().apply {
                // A null list yields an empty result, and null elements are skipped.
                products?.forEach { product ->
                    if (product == null) return@forEach
                    // isFixedFaceValue must be exactly true; a null price becomes zero and a null
                    // stock flag counts as in stock. Products that are neither fixed nor carry
                    // both bounds are dropped.
                    if (product.isFixedFaceValue == true) {
                        add(
                            Fixed(
                                id = product.id,
                                price = product.price ?: BigDecimal.ZERO,
                                isOutOfStock = product.isOutOfStock ?: false,
                                originalProduct = product
                            )
                        )
                    } else if (product.minFaceValue != null && product.maxFaceValue != null) {
                        // At most one custom-value entry is kept
                        if (any { it is Custom }) return@forEach

                        // Both the Custom entry and its copied product carry a zero price whatever
                        // the product's own price was, while the input list element itself is left
                        // unchanged.
                        add(
                            Custom(
                                id = product.id,
                                price = BigDecimal.ZERO,
                                isOutOfStock = product.isOutOfStock ?: false,
                                originalProduct = product.copy(price = BigDecimal.ZERO)
                            )
                        )
                    }
                }
            }.sortedBy { it is Custom }
        }
    }
}
