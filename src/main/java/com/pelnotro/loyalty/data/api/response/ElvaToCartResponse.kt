/*
 * Maps the cart endpoint's JSON array onto nested classes whose fields are all nullable, so keys
 * absent from the payload stay null. Each entry carries pickup dates, addresses, a store number,
 * validity flags, a quantity and a Product. A Product holds its media details, promotions and a
 * list of store numbers. The only logic is getCoverImage, which scans the media details for a
 * cover flag and otherwise falls back to the first detail's image.
 */
package com.pelnotro.loyalty.data.api.response

/**
 * The response body is a top-level JSON array, so the class is the list itself. Info is inner, so
 * an Info can only be built through a ElvaToCartResponse instance.
 */
class ElvaToCartResponse : ArrayList<ElvaToCartResponse.Info>() {
    inner class Info(
        val actualPickUpDateEnd: String? = null,
        val actualPickUpDateStart: String? = null,
        val addressCn: String? = null,
        val addressEn: String? = null,
        val product: Product? = null,
        val storeNo: Int? = null,
        val isValid: Boolean? = null,
        val isValidPickUpDate: Boolean? = null,
        val isValidProduct: Boolean? = null,
        val quantity: Int? = null
    ) {
        inner class Product(
            val categoryIds: List<Int>? = null,
            val descriptionCn: Any? = null,
            val descriptionEn: Any? = null,
            val effectiveDateEnd: String? = null,
            val effectiveDateStart: String? = null,
            val hqItemCode: Int? = null,
            val id: Int? = null,
            val inventory: Int? = null,
            val moreDetailUrl: Any? = null,
            val nameCn: String? = null,
            val nameEn: String? = null,
            val orderNo: Int? = null,
            val pickUpDateEnd: String? = null,
            val pickUpDateStart: String? = null,
            val price: Double? = null,
            val priceDescriptionCn: Any? = null,
            val priceDescriptionEn: Any? = null,
            val promotionDescriptionEn: String? = null,
            val promotionDescriptionCn: String? = null,
            val redemptionEnd: String? = null,
            val elvaToProductDetails: List<ElvaToProductDetail>? = null,
            val stores: List<Int>? = null,
            val isFixedPickUpPeriod: Boolean? = null,
            val pickUpPeriod: Int? = null,
            val promotions: List<Promotions>? = null,
            val isShowPopUp: String? = null,
            val popUpMessage: String? = null
        ) {
            inner class Promotions(
                val promotionCn: String? = null,
                val promotionEn: String? = null,
                val isPromotionQuotaFull: Boolean? = null
            )

            /**
             * isCoverImage has no default, unlike every other field in this class, so any direct
             * constructor call must pass it.
             */
            inner class ElvaToProductDetail(
                val id: Int? = null,
                val imageUrl: String? = null,
                val mediaType: String? = null,
                val elvaToProductId: Int? = null,
                val videoUrl: String? = null,
                val youtubeId: Any? = null,
                val isCoverImage: Boolean?
            )

            inner class Store(
                val addressCn: String? = null,
                val addressEn: String? = null,
                val locationCn: String? = null,
                val locationEn: String? = null,
                val storeNo: Int? = null
            )

            /**
             * Returns null for a null or empty list; otherwise it returns index 0's imageUrl,
             * which may itself be null.
             */
            private fun getFirstImageData(): String? {
                if (elvaToProductDetails?.isNotEmpty() == true) {
                    return elvaToProductDetails?.get(0)?.imageUrl
                }
                return null
            }

            // Image of the first detail flagged as cover, falling back to the first detail's image
            fun getCoverImage(): String? {
                var img: String? = null
                // Any exception during the scan is printed, and the method still falls through to
                // the first-image fallback.
                try {
                    if (elvaToProductDetails?.isNotEmpty() == true) {
                        // The first match wins because of the break: for details [A(false),
                        // B(true), C(true)] the result is B's imageUrl.
                        for (detail in elvaToProductDetails) {
                            if (detail?.isCoverImage == true) {
                                img = detail.imageUrl
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // If the flagged cover has a null imageUrl, img stays null and the first detail's
                // image is used instead.
                return img ?: getFirstImageData()
            }
        }
    }
}
