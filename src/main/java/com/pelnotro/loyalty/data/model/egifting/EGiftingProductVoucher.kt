/*
 * Holds one voucher as an immutable record in which every field has a default, so any subset can
 * be set; price and dates stay raw strings, and text and link fields come in En/Cn pairs.
 */
package com.pelnotro.loyalty.data.model.egifting

/**
 * The three Boolean flags default to false rather than null, but stay nullable, so null can still
 * be passed.
 */
data class EGiftingProductVoucher(
    val name: String? = null,
    val price: String? = null,
    val imageUrl: String? = null,
    val pinCode: String? = null,
    val purchaseDate: String? = null,
    val distributionId: Int? = null,
    val sequenceNo: Int? = null,
    val productOrderRefNo: String? = null,
    val descriptionCn: String? = null,
    val descriptionEn: String? = null,
    val howToUseUrlEn: String? = null,
    val howToUseUrlCn: String? = null,
    val howToUseTextEn: String? = null,
    val howToUseTextCn: String? = null,
    val tncUrlEn: String? = null,
    val tncUrlCn: String? = null,
    val tncTextEn: String? = null,
    val tncTextCn: String? = null,
    val remarkDate: String? = null,
    val noExpiry: Boolean? = false,
    val isRefunded: Boolean? = false,
    val brandNameEn: String? = null,
    val deepLinkUrl: String? = null,
    val addRedemptionCode: Boolean? = false
)
