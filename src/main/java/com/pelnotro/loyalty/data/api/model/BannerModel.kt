/*
 * Holds one banner entry with capitalized fields as received, plus lowercase read-only aliases
 * that return the same values.
 */
package com.pelnotro.loyalty.data.api.model

data class BannerModel(
    val Image: String?,
    val Url: String?,

    val ValidStartTime: String?,
    val ValidEndTime: String?,
    val OrderID: Int,
    val RedirectUrl: String?,
    val CreatedTime: String?,
    val ID: Int,
    val WhitelistInfo: WhitelistInfoModel?,
    val landToProductId: Int?,
    val landToCategoryId: Int?,
    val landToBrandId: Int?

) {
    /**
     * The JVM getter names are renamed because Image and image would otherwise both compile to
     * getImage.
     */
    @get:JvmName("image") val image get() = Image
    @get:JvmName("url") val url get() = Url
    @get:JvmName("redirectUrl") val redirectUrl get() = RedirectUrl
    @get:JvmName("createdTime") val createdTime get() = CreatedTime
    /**
     * Needs no renaming: getID and getId already differ in case.
     */
    val id get() = ID
    @get:JvmName("whitelistInfo") val whitelistInfo get() = WhitelistInfo
}
