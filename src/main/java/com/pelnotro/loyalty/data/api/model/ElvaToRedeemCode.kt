package com.pelnotro.loyalty.data.api.model

import android.os.Parcelable
import helpers.pickByLanguage
import kotlinx.parcelize.Parcelize

@Parcelize
data class ElvaToRedeemCode(
        val distributionId: Int,
        val sequenceNo: Int?,
        val pinCode: String?,
        val price: Float?,
        val productOrderRefNo: String?,
        val nameCn: String?,
        val nameEn: String?,
        val descriptionCn: String?,
        val descriptionEn: String?,
        val imageUrl: String?,
        val purchaseDate: String?,

        val howToUseTextEn: String?,
        val howToUseTextCn: String?,
        val howToUseUrlEn: String?,
        val howToUseUrlCn: String?,

        val tncTextEn: String?,
        val tncTextCn: String?,
        val tncUrlEn: String?,
        val tncUrlCn: String?,

        val remarkDate: String? = null,
        val noExpiry: Boolean = false,
        val isRefunded: Boolean = false,
        val brandNameEn: String?,
        val deepLinkUrl: String? = null,
        val addRedemptionCode: Boolean? = false

) : Parcelable {

    /**
     * There is no backing field, so the text is worked out again from the En/Cn pair on each read
     * rather than fixed when the object is built.
     */
    val name: String?
        get() = nameEn.pickByLanguage(nameCn)

    val tncText: String?
        get() = tncTextEn.pickByLanguage(tncTextCn)

    val tncUrl: String?
        get() = tncUrlEn.pickByLanguage(tncUrlCn)

    val howToUseUrl: String?
        get() = howToUseUrlEn.pickByLanguage(howToUseUrlCn)

    fun geHowToUseText(): String? {
        return howToUseTextEn.pickByLanguage(howToUseTextCn)
    }
}
