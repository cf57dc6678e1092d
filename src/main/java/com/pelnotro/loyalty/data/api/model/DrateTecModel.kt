/*
 * Holds one promotion record with paired plain and _En text fields, earn and redemption date
 * strings, punch and stamp values, and mutable fields such as Balance, IsFavorite and SendQty. The
 * capitalised constructor properties hold the data, and the lowercase properties below only read
 * or write them, so there is never a second copy. As a data class, equals, hashCode and copy cover
 * only constructor properties, including selected, which defaults to false.
 */
package com.pelnotro.loyalty.data.api.model

data class DrateTecModel(
    val PromDesc: String?,
    val PromID: Int,
    val Image: String?,
    val DetailImage: String?,
    val PunchImage: String?,
    val StampType: String?,
    val TC: String,
    val TC_En: String,
    val Title: String,
    val Title_En: String,
    val Desc: String,
    val Desc_En: String,
    val Code: String,
    val Url: String?,
    val EarnStart: String,
    val RedemptionEnd: String,
    val RedemptionStart: String,
    val EarnEnd: String,
    val PunchQty: Int,
    val Status: String,
    val OrderID: Int,
    val IsCustomized: Int,
    val IsCanShare: Boolean,
    val IsShowStoreButton: Boolean,
    val StoreListButtonImage: String?,
    val PrizeMessage: String?,
    val PrizeMessageEn: String?,
    val HomePageBanner: String?,
    var ShowInHomePage: Boolean,
    var Balance: Int,
    var BalanceShowOnCard: Int,
    var IsFavorite: Boolean,
    val QRCodeUrl: String?,
    val Badge: Int,
    var SendQty: Int,
    val StampStatus: Int,
    val StampTypeInfo: Int,
    val LookAccessFile: String?,
    val StampLookAccess: String?,
    val CreatedTime: String?,
    val ID: Int,
    var selected: Boolean = false,
) {
    @get:JvmName("image") val image get() = Image
    @get:JvmName("detailImage") val detailImage get() = DetailImage
    @get:JvmName("punchImage") val punchImage get() = PunchImage
    @get:JvmName("tC") val tC get() = TC
    @get:JvmName("tC_En") val tC_En get() = TC_En
    @get:JvmName("title") val title get() = Title
    @get:JvmName("title_En") val title_En get() = Title_En
    @get:JvmName("desc") val desc get() = Desc
    @get:JvmName("desc_En") val desc_En get() = Desc_En
    @get:JvmName("code") val code get() = Code
    @get:JvmName("url") val url get() = Url
    @get:JvmName("redemptionEnd") val redemptionEnd get() = RedemptionEnd
    @get:JvmName("redemptionStart") val redemptionStart get() = RedemptionStart
    @get:JvmName("punchQty") val punchQty get() = PunchQty
    @get:JvmName("status") val status get() = Status
    /**
     * No JvmName is needed here because this getter compiles to isCanShare(), which does not
     * collide with getIsCanShare().
     */
    val isCanShare get() = IsCanShare
    @get:JvmName("homePageBanner") val homePageBanner get() = HomePageBanner
    /**
     * The setter writes straight into Balance, so balance and Balance always agree, and the change
     * affects equals and copy.
     */
    @get:JvmName("balance") @set:JvmName("balance") var balance: Int
        get() = Balance
        set(value) { Balance = value }
    @get:JvmName("balanceShowOnCard") @set:JvmName("balanceShowOnCard") var balanceShowOnCard: Int
        get() = BalanceShowOnCard
        set(value) { BalanceShowOnCard = value }
    var isFavorite: Boolean
        get() = IsFavorite
        set(value) { IsFavorite = value }
    @get:JvmName("badge") val badge get() = Badge
    @get:JvmName("sendQty") @set:JvmName("sendQty") var sendQty: Int
        get() = SendQty
        set(value) { SendQty = value }
    @get:JvmName("createdTime") val createdTime get() = CreatedTime
    /**
     * getId() and getID() differ in case, so their JVM names do not clash.
     */
    val id get() = ID
}
