package com.pelnotro.loyalty.data.api.model

/**
 * isFavor is the only var, so favourite state can change in place; every other field is fixed, and
 * Any? fields stay untyped.
 */
data class LotteryGiftModel(
    val ArticleType: Int,
    val Badge: Int,
    val Code: Any?,
    val Desc: String?,
    val Desc_En: String?,
    val DetailImage: String?,
    val DistributedCount: Int?,
    val EndDate: String?,
    val EventIdList: List<Int>?,
    val EventIds: Any?,
    val GiftType: String,
    val HomePageBanner: Any?,
    val ID: Int?,
    val Image: String?,
    val IsCanShare: Boolean?,
    val IsMerger: Boolean?,
    val IsSendGift: Boolean?,
    val IsShowQRCode: Boolean?,
    val MainID: Int,
    val OrderID: Int?,
    val PromID: Int?,
    val ShowInHomePage: Boolean?,
    val StartDate: String?,
    val TC: String?,
    val TC_En: String?,
    val Title: String?,
    val Title_En: String?,
    val Url: Any?,
    val YearId: Int?,
    var isFavor: Boolean
)
