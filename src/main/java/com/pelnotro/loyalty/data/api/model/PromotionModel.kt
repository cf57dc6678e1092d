package com.pelnotro.loyalty.data.api.model

/**
 * PromID, OrderID and ID are non-null Ints without defaults, so every instance must supply them,
 * while all text fields may be null.
 */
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
)
