package com.pelnotro.loyalty.data.api.model

/**
 * Both parts are nullable, so callers must handle a missing detail block and a missing resource
 * list separately. A list that is absent arrives as null, not as an empty list.
 */
data class RedemptionActivityDetailModel(
    val Detail: DetailInfo?,
    val DetailResourcesList: List<DetailResources>?
) {
    /**
     * Property names keep the payload's exact casing and underscores, so renaming one breaks
     * name-based binding. Every field is nullable, so any key may be absent.
     */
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
    )
    /**
     * DisplayOrder is a nullable Int, so any sort by it has to place null entries explicitly.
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
    )
}
