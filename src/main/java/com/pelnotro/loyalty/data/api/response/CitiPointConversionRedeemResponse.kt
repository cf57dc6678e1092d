package com.pelnotro.loyalty.data.api.response

class CitiPointConversionRedeemResponse(
    val Data: APIData?
) : BaseResponse() {
    /**
     * Unlike the enroll response this is not Parcelable, and OrderId may be null.
     */
    data class APIData(
        val OrderId: String?
    )
}
