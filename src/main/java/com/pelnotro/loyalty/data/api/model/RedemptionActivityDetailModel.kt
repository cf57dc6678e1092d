/*
 * Holds one redemption activity's detail record and its list of attached resources, with every
 * value nullable so that an absent field reads as null. Each class keeps PascalCase constructor
 * properties and adds lower-camel read-only aliases that only return them. The aliases live in the
 * class body, so the generated equals, hashCode, copy and toString leave them out.
 */
package com.pelnotro.loyalty.data.api.model

data class RedemptionActivityDetailModel(
    val Detail: DetailInfo?,
    val DetailResourcesList: List<DetailResources>?
) {
    /**
     * Without JvmName this alias would compile to the same getDetail method as Detail, a JVM
     * signature clash; the rename makes it detail().
     */
    @get:JvmName("detail") val detail get() = Detail
    data class DetailInfo(
    val ActivityId: Int?,
    val CreatedTime: String?,
    val DetailImageA: String?,
    val DetailImageB: String?,
    val DetailImageC: String?,
    val DetailImageD: String?,
    val DisplayOrder: Int?,
    val ExchangeCost_Fee: Double?,
    val ExchangeCost_Stamp: Int?,
    val ExchangeCost_StampOnly: Int?,
    val GiftID: Int?,
    val GiftType: String?,
    val GiftTypeEnum: Int?,
    val ID: Int?,
    val IsStoreStockBtnClickable: Boolean?,
    val IsStoreStockBtnShow: Boolean?,
    val ProductDesc: String?,
    val ProductDescEn: String?,
    val ProductIntroImage: String?,
    val ProductIntroImageEn: String?,
    val ProductTitle: String?,
    val ProductTitleEn: String?,
    val QtyBarBgColorCode: String?,
    val QtyBarColorCode: String?,
    val QtyTextColorCode: String?,
    val Resource_ActivityDetailId: Int?,
    val Resource_DisplayOrder: Int?,
    val Resource_ID: Int?,
    val Resource_Image: Any?,
    val Resource_Type: Any?,
    val Resource_Url: Any?,
    val StoreStockBtnAction: String?,
    val StoreStockBtnActionEnum: Int?,
    val StoreStockBtnImage: String?,
    val StoreStockBtnImageEn: String?,
    val StoreStockPreviewImage: String?,
    val StoreStockPreviewImageEn: String?
    ) {
        /**
         * Each JvmName here keeps an alias getter from matching the get-name its PascalCase
         * property already has, e.g. activityId and ActivityId would both be getActivityId.
         */
        @get:JvmName("activityId") val activityId get() = ActivityId
        @get:JvmName("createdTime") val createdTime get() = CreatedTime
        @get:JvmName("exchangeCost_Stamp") val exchangeCost_Stamp get() = ExchangeCost_Stamp
        @get:JvmName("exchangeCost_StampOnly") val exchangeCost_StampOnly get() = ExchangeCost_StampOnly
        @get:JvmName("giftType") val giftType get() = GiftType
        /**
         * This compiles to getId, which differs in case from getID, so it needs no rename.
         */
        val id get() = ID
        /**
         * A Boolean alias starting with "is" compiles to isStoreStockBtnClickable(), distinct from
         * getIsStoreStockBtnClickable().
         */
        val isStoreStockBtnClickable get() = IsStoreStockBtnClickable
        val isStoreStockBtnShow get() = IsStoreStockBtnShow
        @get:JvmName("productIntroImage") val productIntroImage get() = ProductIntroImage
        @get:JvmName("productIntroImageEn") val productIntroImageEn get() = ProductIntroImageEn
        @get:JvmName("productTitle") val productTitle get() = ProductTitle
        @get:JvmName("productTitleEn") val productTitleEn get() = ProductTitleEn
        @get:JvmName("qtyBarBgColorCode") val qtyBarBgColorCode get() = QtyBarBgColorCode
        @get:JvmName("qtyBarColorCode") val qtyBarColorCode get() = QtyBarColorCode
        @get:JvmName("storeStockBtnImage") val storeStockBtnImage get() = StoreStockBtnImage
        @get:JvmName("storeStockBtnImageEn") val storeStockBtnImageEn get() = StoreStockBtnImageEn
        @get:JvmName("storeStockPreviewImage") val storeStockPreviewImage get() = StoreStockPreviewImage
        @get:JvmName("storeStockPreviewImageEn") val storeStockPreviewImageEn get() = StoreStockPreviewImageEn
    }
    /**
     * One attached resource; ActivityDetailId and DisplayOrder are kept as given, with no sorting
     * or linking done here.
     */
    data class DetailResources(
    val ActivityDetailId: Int?,
    val CreatedTime: String?,
    val DisplayOrder: Int?,
    val ID: Int?,
    val Image: String?,
    val Type: String?,
    val TypeEnum: Int?,
    val Url: String?,
    val YoutubeID: String?
    ) {
        @get:JvmName("createdTime") val createdTime get() = CreatedTime
        val id get() = ID
        @get:JvmName("image") val image get() = Image
        @get:JvmName("type") val type get() = Type
        @get:JvmName("url") val url get() = Url
        /**
         * getYoutubeId differs in case from getYoutubeID, so no JvmName is needed.
         */
        val youtubeId get() = YoutubeID
    }
}
