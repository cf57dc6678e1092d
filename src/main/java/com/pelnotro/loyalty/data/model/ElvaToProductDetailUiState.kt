/*
 * Holds the immutable state of a product detail screen: gift card values with the selected one,
 * attribute groups with the user's selections, the product's own details, and related products.
 * Every top-level field defaults to null, so a state can start empty and be filled in by copy.
 */
package com.pelnotro.loyalty.data.model

import com.pelnotro.loyalty.data.model.enumeration.ElvaToGiftCardValue

import java.math.BigDecimal

data class ElvaToProductDetailUiState(
    val giftCartValueList: List<ElvaToGiftCardValue>? = null,
    val selectedGiftCardId: Int? = null,
    val productAttributes: List<ElvaToProductAttributeGroup>? = null,
    val productAttributeSelections: List<ElvaToProductAttributeSelection>? = null,
    val productInfo: ProductInfo? = null,
    val relatedProducts: List<ElvaToProductGroup>? = null,
) {
    /**
     * Only tncUrl, howToUse, howToUseLink and isGiftCard have defaults; every other field must be
     * supplied when building one.
     */
    data class ProductInfo(
        val type: Int,
        val name: String,
        val variant: String?,
        val description: String?,
        val tnc: String?,
        val tncUrl: String? = null,
        val promotion: String?,
        val price: BigDecimal?,
        val maxQty: Int,
        val showInventory: Boolean?,
        val inventory: Int?,
        val moreDetailUrl: String?,
        val howToUse: String? = null,
        val isShowPricePromotion: Boolean,
        val howToUseLink: String? = null,
        val bannerList: List<MultiMediaBannerModel<MultiMediaBanner>>,
        val isGiftCard: Boolean = false,
    )
}
