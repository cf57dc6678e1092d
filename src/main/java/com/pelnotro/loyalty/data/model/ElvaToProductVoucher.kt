/*
 * Holds a voucher record as plain data: every property is nullable, and the data class derives
 * equality, hashing, copy and toString from all of them.
 */
package com.pelnotro.loyalty.data.model

/**
 * Six properties (giftId, giftType, isTagged, eventId, isCanShare, hideQrCode) have no default, so
 * each constructor call must pass them, even as null, while the rest may be left out. Dates and
 * status codes stay as raw strings and are never parsed here.
 */
data class ElvaToProductVoucher(
    val name: String? = null,
    val imageUrl: String? = null,
    val pickUpTicketImageUrl: String? = null,
    val productImage: String? = null,
    val distributionId: Int? = null,
    val productOrderRefNo: String? = null,
    val purchaseDate: String? = null,
    val pickUpDateStart: String? = null,
    val pickUpDateEnd: String? = null,
    val pickUpAddress: String? = null,
    val pickUpStatus: String? = null,
    val qrCode: String? = null,
    val pickUpStatusCode: String? = null,
    val giftId: Int?,
    val giftType: Int?,
    val isTagged: Boolean?,
    val eventId: Int?,
    val isCanShare: Boolean?,
    val hideQrCode: Boolean?,
    val sequenceNo: Int? = null,
    val howToUseUrlEn: String? = null,
    val howToUseUrlCn: String? = null,
    val howToUseTextEn: String? = null,
    val howToUseTextCn: String? = null,
    val tncUrlEn: String? = null,
    val tncUrlCn: String? = null,
    val tncTextEn: String? = null,
    val tncTextCn: String? = null
) {

}
