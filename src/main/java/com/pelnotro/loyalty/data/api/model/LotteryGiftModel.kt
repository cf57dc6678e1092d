/*
 * Holds a gift record under capitalised constructor names and adds camel-case read-only aliases.
 * The aliases have no backing fields, so each one always returns the current constructor value.
 */
package com.pelnotro.loyalty.data.api.model

/**
 * The generated equals, hashCode and copy include the mutable isFavor, so changing isFavor on an
 * instance stored in a set or map key changes its hash.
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
) {
    /**
     * Both articleType and ArticleType would compile to getArticleType, so JvmName renames this
     * getter to avoid the clash.
     */
    @get:JvmName("articleType") val articleType get() = ArticleType
    @get:JvmName("badge") val badge get() = Badge
    @get:JvmName("code") val code get() = Code
    @get:JvmName("desc") val desc get() = Desc
    @get:JvmName("desc_En") val desc_En get() = Desc_En
    @get:JvmName("detailImage") val detailImage get() = DetailImage
    @get:JvmName("distributedCount") val distributedCount get() = DistributedCount
    @get:JvmName("endDate") val endDate get() = EndDate
    @get:JvmName("eventIdList") val eventIdList get() = EventIdList
    @get:JvmName("giftType") val giftType get() = GiftType
    @get:JvmName("homePageBanner") val homePageBanner get() = HomePageBanner
    /**
     * No rename is needed because id compiles to getId and ID to getID, which differ on the
     * case-sensitive JVM.
     */
    val id get() = ID
    @get:JvmName("image") val image get() = Image
    /**
     * A property whose name starts with "is" keeps that name as its getter, so this does not clash
     * with getIsCanShare.
     */
    val isCanShare get() = IsCanShare
    val isShowQRCode get() = IsShowQRCode
    @get:JvmName("mainID") val mainID get() = MainID
    @get:JvmName("startDate") val startDate get() = StartDate
    @get:JvmName("tC") val tC get() = TC
    @get:JvmName("tC_En") val tC_En get() = TC_En
    @get:JvmName("title") val title get() = Title
    @get:JvmName("title_En") val title_En get() = Title_En
    @get:JvmName("url") val url get() = Url
}
