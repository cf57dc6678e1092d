/*
 * Holds one redeemable voucher whose text fields come in English and Chinese pairs, and exposes
 * single-value getters that pass each pair to pickByLanguage, English first. Images come from the
 * nested product details, preferring a detail flagged as the pick-up ticket.
 */
package com.pelnotro.loyalty.data.api.model

import app.ui.helpers.pickByLanguage

/**
 * Every field is nullable, so callers must handle null for any of them; backgroundUrl is the only
 * field that can be reassigned after construction.
 */
data class ElvaToRedeemVoucher(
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
    val elvaToProductDetails: List<ElvaToProductDetail>?,
    val tncTextCn: String?,
    val tncTextEn: String?,
    val tncUrlCn: String?,
    val tncUrlEn: String?,
    val isCanShare: Boolean?,
    val hideQrCode: Boolean?,
    var backgroundUrl: String?
) {

    fun geHowToUseText(): String? {
        return pickByLanguage(howToUseTextEn, howToUseTextCn)
    }

    val howToUseUrl: String?
        get() = pickByLanguage(howToUseUrlEn, howToUseUrlCn)

    val name: String?
        get() = pickByLanguage(nameEn, nameCn)

    val pickUpAddress: String?
        get() = pickByLanguage(pickUpAddressEn, pickUpAddressCn)

    val pickUpStatus: String?
        get() = pickByLanguage(pickUpStatusEn, pickUpStatusCn)

    // Image of the first detail marked as pick-up ticket, else the first detail's image
    val pickUpTicketImage: String?
        get() {
            val imageUrl = try {
                elvaToProductDetails?.let {
                    // The safe call skips null elements. A flagged detail whose imageUrl is null
                    // also gives null here, which sends the getter to the first-image fallback.
                    it.firstOrNull { element -> element?.isPickUpTicketImage == true }?.imageUrl
                }
            } catch (e: Exception) {
                // Any exception while scanning is printed and treated as no match, so the fallback
                // still runs.
                e.printStackTrace()
                null
            }
            return imageUrl ?: getFirstImageData()
        }

    val tncText: String?
        get() = pickByLanguage(tncTextEn, tncTextCn)

    /**
     * Returns null when the list is null or empty, or when its first element is null.
     */
    private fun getFirstImageData(): String? {
        elvaToProductDetails?.let {
            if (it.isNotEmpty()) {
                return elvaToProductDetails[0]?.imageUrl
            }
        }
        return null
    }

    val tncUrl: String?
        get() = pickByLanguage(tncUrlEn, tncUrlCn)
}
