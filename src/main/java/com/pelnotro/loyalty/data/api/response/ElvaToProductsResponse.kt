/*
 * Holds a list of product records whose fields are all nullable and default to null. Display
 * values are computed on each read: paired English and Chinese fields go through pickByLanguage,
 * and the cover image is chosen from the media details. The nested classes are inner, so a Product
 * needs a response instance and each nested record needs a Product instance.
 */
package com.pelnotro.loyalty.data.api.response

import app.ui.helpers.pickByLanguage

/**
 * Extends ArrayList, so the response is itself the product list with no wrapper field.
 */
class ElvaToProductsResponse : ArrayList<ElvaToProductsResponse.Product>() {

    inner class Product(
        val categoryIds: List<Int>? = null,
        val descriptionCn: String? = null,
        val descriptionEn: String? = null,
        val effectiveDateEnd: String? = null,
        val effectiveDateStart: String? = null,
        val hqItemCode: Int? = null,
        val showInventory: Boolean? = null,
        val id: Int? = null,
        val inventory: Int? = null,
        val moreDetailUrl: String? = null,
        val nameCn: String? = null,
        val nameEn: String? = null,
        val orderNo: Int? = null,
        val pickUpDateEnd: String? = null,
        val pickUpDateStart: String? = null,
        val price: Double? = null,
        val priceDescriptionCn: String? = null,
        val priceDescriptionEn: String? = null,
        val redemptionEnd: String? = null,
        val elvaToProductDetails: List<ElvaToProductDetail>? = null,
        val stores: List<Int>? = null,
        val isFixedPickUpPeriod: Boolean? = null,
        val pickUpPeriod: Int? = null,
        val tncTextEn: String? = null,
        val tncTextCn: String? = null,
        val promotionDescriptionEn: String? = null,
        val promotionDescriptionCn: String? = null,
        val isShowPopUp: String? = null,
        val popUpMessage: String? = null,
        val promotions: List<Promotions>? = null,
        val willRestock: Boolean? = null,
    ) {
        inner class Promotions(
            val promotionCn: String? = null,
            val promotionEn: String? = null,
            val isPromotionQuotaFull: Boolean? = null,
        )

        /**
         * Checks only the first detail, so it is null when that detail lacks imageUrl, even if
         * later details have one.
         */
        private val firstImageData: String?
            get() = elvaToProductDetails?.firstOrNull()?.imageUrl

        // The detail flagged as cover image, falling back to the first detail's image
        val coverImage: String?
            get() {
                // The elvis after the try covers every null outcome: an empty list, no flagged
                // detail, a flagged detail without imageUrl, or a caught exception all fall back
                // to firstImageData. Details [a, not cover] and [b, cover] give b; with no cover
                // flag the result is a.
                return try {
                    if (!this.elvaToProductDetails.isNullOrEmpty()) {
                        elvaToProductDetails.firstOrNull { it.isCoverImage == true }?.imageUrl
                    } else {
                        null
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    null
                } ?: firstImageData
            }

        /**
         * Each bilingual getter passes the English value first and the Chinese value second to
         * pickByLanguage.
         */
        val desc: String?
            get() = pickByLanguage(descriptionEn, descriptionCn)
        val name: String?
            get() = pickByLanguage(nameEn, nameCn)
        val promotionDescription: String?
            get() = pickByLanguage(promotionDescriptionEn, promotionDescriptionCn)
        val tnc: String?
            get() = pickByLanguage(tncTextEn, tncTextCn)

        inner class ElvaToProductDetail(
            val id: Int? = null,
            val imageUrl: String? = null,
            val mediaType: String? = null,
            val elvaToProductId: Int? = null,
            val videoUrl: String? = null,
            val youtubeId: String? = null,
            val isCoverImage: Boolean? = null,
            val isPickUpTicketImage: Boolean? = null,
        )

        inner class Store(
            val addressCn: String? = null,
            val addressEn: String? = null,
            val storeNo: Int? = null
        )
    }
}
