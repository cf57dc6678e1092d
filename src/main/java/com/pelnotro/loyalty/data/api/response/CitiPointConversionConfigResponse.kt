/*
 * Gives the shape that Gson fills from the Citi points conversion config answer. Every key is read
 * in both its capitalised and camel-case spelling through the alternate names. The response holds
 * an optional APIData, which carries the event flag and an optional Config of page texts, links
 * and coupon face values. Because every constructor parameter has a default, Kotlin emits a
 * no-argument constructor, so any key missing from the JSON leaves its field null.
 */
package com.pelnotro.loyalty.data.api.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Citi points conversion settings (CitiPointsConversion/GetConfig). APIData is passed on to the
 * conversion screens as a navigation argument. Each text comes in a Chinese and an English
 * (...En) version.
 */
class CitiPointConversionConfigResponse(
    @SerializedName("Data")
    val data: APIData? = null
) : BaseResponse() {

    /**
     * A null isCitiEventActive means the flag was absent, and callers must treat it as neither
     * true nor false. Parcelize writes only the constructor properties, so the nested Config also
     * has to be Parcelable, which it is.
     */
    @Parcelize
    data class APIData(
        @SerializedName(value = "IsCitiEventActive", alternate = ["isCitiEventActive"])
        val isCitiEventActive: Boolean? = null,
        @SerializedName(value = "ConfigData", alternate = ["configData"])
        val configData: Config? = null
    ) : Parcelable {

        /**
         * The fields group by page: welcome banner, note and terms link; enrollment card note and
         * FAQ link; balance banner and terms link. The coupon minimum, maximum and face text
         * follow. Each text or link has a base field and an En twin; couponFaceValue is the only
         * number and has no twin.
         */
        @Parcelize
        data class Config(
            @SerializedName(value = "WelcomePageBanner", alternate = ["welcomePageBanner"])
            val welcomePageBanner: String? = null,
            @SerializedName(value = "WelcomePageBannerEn", alternate = ["welcomePageBannerEn"])
            val welcomePageBannerEn: String? = null,
            @SerializedName(value = "WelcomePageBodyNote", alternate = ["welcomePageBodyNote"])
            val welcomePageBodyNote: String? = null,
            @SerializedName(value = "WelcomePageBodyNoteEn", alternate = ["welcomePageBodyNoteEn"])
            val welcomePageBodyNoteEn: String? = null,
            @SerializedName(value = "WelcomePageTncUrl", alternate = ["welcomePageTncUrl"])
            val welcomePageTncUrl: String? = null,
            @SerializedName(value = "WelcomePageTncUrlEn", alternate = ["welcomePageTncUrlEn"])
            val welcomePageTncUrlEn: String? = null,
            @SerializedName(value = "MinCouponAmountText", alternate = ["minCouponAmountText"])
            val minCouponAmountText: String? = null,
            @SerializedName(value = "MinCouponAmountTextEn", alternate = ["minCouponAmountTextEn"])
            val minCouponAmountTextEn: String? = null,
            @SerializedName(value = "MaxCouponAmountText", alternate = ["maxCouponAmountText"])
            val maxCouponAmountText: String? = null,
            @SerializedName(value = "MaxCouponAmountTextEn", alternate = ["maxCouponAmountTextEn"])
            val maxCouponAmountTextEn: String? = null,
            @SerializedName(value = "EnrollmentPageCreditCardNote", alternate = ["enrollmentPageCreditCardNote"])
            val enrollmentPageCreditCardNote: String? = null,
            @SerializedName(value = "EnrollmentPageCreditCardNoteEn", alternate = ["enrollmentPageCreditCardNoteEn"])
            val enrollmentPageCreditCardNoteEn: String? = null,
            @SerializedName(value = "EnrollmentPageFaqUrl", alternate = ["enrollmentPageFaqUrl"])
            val enrollmentPageFaqUrl: String? = null,
            @SerializedName(value = "EnrollmentPageFaqUrlEn", alternate = ["enrollmentPageFaqUrlEn"])
            val enrollmentPageFaqUrlEn: String? = null,
            @SerializedName(value = "BalancePageBanner", alternate = ["balancePageBanner"])
            val balancePageBanner: String? = null,
            @SerializedName(value = "BalancePageBannerEn", alternate = ["balancePageBannerEn"])
            val balancePageBannerEn: String? = null,
            @SerializedName(value = "BalancePageTncUrl", alternate = ["balancePageTncUrl"])
            val balancePageTncUrl: String? = null,
            @SerializedName(value = "BalancePageTncUrlEn", alternate = ["balancePageTncUrlEn"])
            val balancePageTncUrlEn: String? = null,
            @SerializedName(value = "CouponFaceText", alternate = ["couponFaceText"])
            val couponFaceText: String? = null,
            @SerializedName(value = "CouponFaceTextEn", alternate = ["couponFaceTextEn"])
            val couponFaceTextEn: String? = null,
            @SerializedName(value = "CouponFaceValue", alternate = ["couponFaceValue"])
            val couponFaceValue: Int? = null
        ) : Parcelable
    }
}
