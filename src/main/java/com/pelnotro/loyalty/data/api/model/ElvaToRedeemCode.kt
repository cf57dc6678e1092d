/*
 * Holds one redeem-code record as a Parcelable value that can be passed between Android
 * components. Its getters and geHowToUseText hand each English and Chinese field pair to
 * pickByLanguage and recompute the result on every read instead of storing it.
 */
package com.pelnotro.loyalty.data.api.model

import android.os.Parcelable
import app.ui.helpers.pickByLanguage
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

    val name: String?
        get() = pickByLanguage(nameEn, nameCn)

    val tncText: String?
        get() = pickByLanguage(tncTextEn, tncTextCn)

    val tncUrl: String?
        get() = pickByLanguage(tncUrlEn, tncUrlCn)

    val howToUseUrl: String?
        get() = pickByLanguage(howToUseUrlEn, howToUseUrlCn)

    /**
     * Passes the English value first and the Chinese second, in the same order as the getters
     * above.
     */
    fun geHowToUseText(): String? {
        return pickByLanguage(howToUseTextEn, howToUseTextCn)
    }
}
