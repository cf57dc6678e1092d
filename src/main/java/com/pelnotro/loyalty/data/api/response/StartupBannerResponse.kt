package com.pelnotro.loyalty.data.api.response

class StartupBannerResponse (
    val Data: BannerData
) : BaseResponse() {

    /**
     * Valid times stay as unparsed strings; only OrderID and ID are non-null Int.
     */
    data class BannerData (
        val Title: String?,
        val Tag: String?,
        val Image: String?,
        val Url: String?,
        val Code: String?,
        val ValidStartTime: String?,
        val ValidEndTime: String?,
        val OrderID: Int,
        val RedirectUrl: String?,
        val MemberIdFilePath: String?,
        val CreatedTime: String?,
        val ID: Int
    )
}
