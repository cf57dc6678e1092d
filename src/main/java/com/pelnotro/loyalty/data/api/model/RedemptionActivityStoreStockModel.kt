package com.pelnotro.loyalty.data.api.model

import com.pelnotro.loyalty.data.model.StoreModel

/**
 * Every property is nullable with no default, so each must be passed explicitly. Nothing here
 * turns a null list or count into empty or zero; callers must handle null.
 */
data class RedemptionActivityStoreStockModel(
    val StampCount: Int?,
    val StampIconImage: String?,
    val DetailStoreStockList: List<DetailStoreStock>?
) {

    /**
     * StoreStockList reuses the shared StoreModel rather than a nested type.
     */
    data class DetailStoreStock(
        val Detail: StockDetail?,
        val StockCountTotal: Int?,
        val IsFixedPeriod: Boolean?,
        val PickupEndLeadtime: Int?,
        val RedemptionEnd: String?,
        val RedemptionStart: String?,
        val StoreStockList: List<StoreModel>?
    ) {
        /**
         * The Resource_Image, Resource_Type and Resource_Url fields are typed Any?, so their
         * values have no fixed type and readers must check or cast before use.
         */
        data class StockDetail(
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
            val IsReserve: Boolean?,
            val StoreStockBtnImage: String?,
            val StoreStockBtnImageEn: String?,
            val StoreStockPreviewImage: String?,
            val StoreStockPreviewImageEn: String?,
            val BaseStockCount: Int?,
            val QtyBarDisplayEnum: Int?,
            val ExchangeMethod: Int?,
            val ExchangeMethodName: String?,
        )
    }

}
