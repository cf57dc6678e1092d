/*
 * Holds one promotion record whose constructor properties use PascalCase names. It adds lowercase
 * read-only aliases that return the same values, so callers can use camelCase. PromID, OrderID and
 * ShowInHomePage have no alias.
 */
package com.pelnotro.loyalty.data.api.model

data class PromotionModel(
    val CreatedTime: String?,
    val PromID: Int,
    val Image: String?,
    val Start: String?,
    val End: String?,
    val Text: String?,
    val Text_En: String?,
    val TC: String?,
    val TC_En: String?,
    val Code: String?,
    val Url: String?,
    val HomePageBanner: String?,
    val ShowInHomePage: String?,
    val OrderID: Int,
    val BarcodeImage: String?,
    val UrlBtnText: String?,
    val UrlBtnText_En: String?,
    val ID: Int
) {
    /**
     * The JvmName is needed because this getter and CreatedTime's getter would both compile to
     * getCreatedTime on the JVM and clash.
     */
    @get:JvmName("createdTime") val createdTime get() = CreatedTime
    @get:JvmName("image") val image get() = Image
    @get:JvmName("start") val start get() = Start
    @get:JvmName("end") val end get() = End
    @get:JvmName("text") val text get() = Text
    @get:JvmName("text_En") val text_En get() = Text_En
    @get:JvmName("tC") val tC get() = TC
    @get:JvmName("tC_En") val tC_En get() = TC_En
    @get:JvmName("code") val code get() = Code
    @get:JvmName("url") val url get() = Url
    @get:JvmName("homePageBanner") val homePageBanner get() = HomePageBanner
    @get:JvmName("barcodeImage") val barcodeImage get() = BarcodeImage
    @get:JvmName("urlBtnText") val urlBtnText get() = UrlBtnText
    @get:JvmName("urlBtnText_En") val urlBtnText_En get() = UrlBtnText_En
    /**
     * No JvmName is needed here, because ID compiles to getID and id to getId, so their JVM names
     * differ.
     */
    val id get() = ID
}
