/*
 * Models the startup banner payload: BannerData holds nullable strings plus an integer order and
 * ID, and lowercase aliases read the capitalized fields.
 */
package com.pelnotro.loyalty.data.api.response

class StartupBannerResponse (
    val Data: BannerData
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data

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
    ) {
        /**
         * Title and title would both compile to getTitle(), so this getter is renamed title() to
         * avoid a JVM signature clash.
         */
        @get:JvmName("title") val title get() = Title
        @get:JvmName("tag") val tag get() = Tag
        @get:JvmName("image") val image get() = Image
        @get:JvmName("url") val url get() = Url
        @get:JvmName("code") val code get() = Code
        @get:JvmName("redirectUrl") val redirectUrl get() = RedirectUrl
        @get:JvmName("createdTime") val createdTime get() = CreatedTime
        /**
         * ID compiles to getID(), which differs from getId(), so this alias needs no rename.
         */
        val id get() = ID
    }
}
