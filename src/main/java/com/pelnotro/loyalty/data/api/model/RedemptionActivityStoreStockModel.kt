/*
 * Nested, all-nullable data classes model a redemption activity's stamp settings and per-store
 * stock, with one entry per detail, each holding its gift detail and a list of StoreModel rows.
 * Constructor properties keep their upper-case names, and each class adds lower-camel read-only
 * getters that simply return them. Nothing is checked or defaulted, so a missing value stays null
 * and callers must handle it.
 */
package com.pelnotro.loyalty.data.api.model

import com.pelnotro.loyalty.data.model.StoreModel

/**
 * equals, hashCode, toString and copy only cover the constructor properties, so the added getters
 * never change equality or copying.
 */
data class RedemptionActivityStoreStockModel(
    val StampCount: Int?,
    val StampIconImage: String?,
    val DetailStoreStockList: List<DetailStoreStock>?
) {
    /**
     * Without the JvmName, the JVM getter for stampCount would be getStampCount, the same name as
     * StampCount's getter, and the class would not compile; renaming it to stampCount() removes
     * the clash.
     */
    @get:JvmName("stampCount") val stampCount get() = StampCount
    @get:JvmName("stampIconImage") val stampIconImage get() = StampIconImage
    @get:JvmName("detailStoreStockList") val detailStoreStockList get() = DetailStoreStockList

    /**
     * One entry of DetailStoreStockList, pairing a StockDetail with its redemption window, its
     * pickup lead time and the stores that hold stock.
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
         * Each getter is computed on every read and has no backing field, so it always reflects
         * the constructor value.
         */
        @get:JvmName("detail") val detail get() = Detail
        @get:JvmName("stockCountTotal") val stockCountTotal get() = StockCountTotal
        /**
         * No JvmName is needed here: a property named with "is" gets the getter isFixedPeriod(),
         * which differs from IsFixedPeriod's getIsFixedPeriod().
         */
        val isFixedPeriod get() = IsFixedPeriod
        @get:JvmName("pickupEndLeadtime") val pickupEndLeadtime get() = PickupEndLeadtime
        @get:JvmName("redemptionEnd") val redemptionEnd get() = RedemptionEnd
        @get:JvmName("redemptionStart") val redemptionStart get() = RedemptionStart
        @get:JvmName("storeStockList") val storeStockList get() = StoreStockList
        /**
         * The gift detail for one stock entry, with paired default and En fields for text and
         * images. Only some fields have lower-camel getters, so the rest are read through their
         * upper-case names.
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
        ) {
            @get:JvmName("activityId") val activityId get() = ActivityId
            @get:JvmName("createdTime") val createdTime get() = CreatedTime
            @get:JvmName("exchangeCost_Stamp") val exchangeCost_Stamp get() = ExchangeCost_Stamp
            @get:JvmName("exchangeCost_StampOnly") val exchangeCost_StampOnly get() = ExchangeCost_StampOnly
            @get:JvmName("giftType") val giftType get() = GiftType
            // This getter compiles to getId() and ID's to getID(); the case differs, so the names
            // do not clash.
            val id get() = ID
            val isStoreStockBtnClickable get() = IsStoreStockBtnClickable
            val isStoreStockBtnShow get() = IsStoreStockBtnShow
            @get:JvmName("productIntroImage") val productIntroImage get() = ProductIntroImage
            @get:JvmName("productIntroImageEn") val productIntroImageEn get() = ProductIntroImageEn
            @get:JvmName("productTitle") val productTitle get() = ProductTitle
            @get:JvmName("productTitleEn") val productTitleEn get() = ProductTitleEn
            @get:JvmName("qtyBarBgColorCode") val qtyBarBgColorCode get() = QtyBarBgColorCode
            @get:JvmName("qtyBarColorCode") val qtyBarColorCode get() = QtyBarColorCode
            // Like the other "is" properties, this compiles to isReserve() and needs no JvmName.
            val isReserve get() = IsReserve
            @get:JvmName("storeStockBtnImage") val storeStockBtnImage get() = StoreStockBtnImage
            @get:JvmName("storeStockBtnImageEn") val storeStockBtnImageEn get() = StoreStockBtnImageEn
            @get:JvmName("storeStockPreviewImage") val storeStockPreviewImage get() = StoreStockPreviewImage
            @get:JvmName("storeStockPreviewImageEn") val storeStockPreviewImageEn get() = StoreStockPreviewImageEn
            @get:JvmName("baseStockCount") val baseStockCount get() = BaseStockCount
            @get:JvmName("qtyBarDisplayEnum") val qtyBarDisplayEnum get() = QtyBarDisplayEnum
        }
    }

}
