/*
 * Holds one purchased product's details from a response, with every field nullable, and picks
 * which media URL to show. getCoverImage and getPickUpTicketImage each look for the first media
 * entry with their flag set. If none is flagged, the list is null or empty, or the lookup throws,
 * they fall back to the first entry's image URL.
 */
package com.pelnotro.loyalty.data.api.response

data class ElvaToPurchaseProductDetailResponse(
    val distributionId: Int?,
    val eventId: Int?,
    val giftId: Int?,
    val giftType: Int?,
    val howToUseTextCn: String?,
    val howToUseTextEn: String?,
    val howToUseUrlCn: String?,
    val howToUseUrlEn: String?,
    val isTagged: Boolean?,
    val nameCn: String?,
    val nameEn: String?,
    val pickUpAddressCn: String?,
    val pickUpAddressEn: String?,
    val pickUpDateEnd: String?,
    val pickUpDateStart: String?,
    val pickUpStatusCn: String?,
    val pickUpStatusCode: String?,
    val pickUpStatusEn: String?,
    val productOrderRefNo: String?,
    val purchaseDate: String?,
    val qrCode: String?,
    val sequenceNo: Int?,
    val elvaToProductDetails: List<ElvaToProductDetail?>?,
    val tncTextCn: String?,
    val tncTextEn: String?,
    val tncUrlCn: String?,
    val tncUrlEn: String?,
    val isCanShare: Boolean?,
    val hideQrCode: Boolean?
) {
    data class ElvaToProductDetail(
        val id: Int?,
        val imageUrl: String?,
        val isCoverImage: Boolean?,
        val isPickUpTicketImage: Boolean?,
        val mediaType: String?,
        val elvaToProductId: Int?,
        val videoUrl: String?,
        val youtubeId: Any?
    )

    /**
     * Returns null when the list is null or empty, or when its first element or that element's
     * imageUrl is null; later entries are never tried.
     */
    private fun getFirstImageData(): String? {
        return elvaToProductDetails?.takeIf {
            it.isNotEmpty()
        }?.let {
            it[0]?.imageUrl
        }
    }

    fun getCoverImage(): String? {
        try {
            // The elvis operator also falls back when the flagged entry's own imageUrl is null, so
            // a cover entry without a URL yields the first entry's URL.
            return elvaToProductDetails?.takeIf {
                it.isNotEmpty()
            }?.firstOrNull { elvaToProductDetail ->
                elvaToProductDetail?.isCoverImage == true
            }?.imageUrl ?: getFirstImageData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reached only after an exception.
        return getFirstImageData()
    }

    fun getPickUpTicketImage(): String? {
        try {
            // Same fallback chain as getCoverImage, keyed on isPickUpTicketImage.
            return elvaToProductDetails?.takeIf {
                it.isNotEmpty()
            }?.firstOrNull { elvaToProductDetail ->
                elvaToProductDetail?.isPickUpTicketImage == true
            }?.imageUrl ?: getFirstImageData()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return getFirstImageData()
    }
}
