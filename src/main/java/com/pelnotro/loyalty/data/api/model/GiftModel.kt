/*
 * Carries one gift record between Android components by flattening it into a Parcel and rebuilding
 * it. GiftModel owns two nested Parcelable types, PickUpInfoModel and GiftPeriodModel. Its
 * writeToParcel hands each non-null list element to that element's own writeToParcel, and its
 * Creator calls the element's CREATOR to read it back. A Parcel holds values by position only, not
 * by name, so every read in a createFromParcel must match the write at the same position in the
 * paired writeToParcel. Lowercase getter properties give Java callers short accessor names over
 * the capitalized constructor properties.
 */
package com.pelnotro.loyalty.data.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The constructor properties keep capitalized names, and isFavor, SendQty and selected are the
 * only mutable ones. selected defaults to false, yet it is still written to and read from the
 * parcel.
 */
data class GiftModel(
        val MainID: Int,
        val GiftType: String,
        val Image: String?,

        val Desc: String,
        val Desc_En: String,
        val Title: String,
        val Title_En: String,
        val TC: String?,
        val TC_En: String?,
        val EventIds: String,
        val YearId: Int,
        val DistributedCount: Int,
        val IsCanShare: Boolean,
        val OrderID: Int,
        val IsMerger: Boolean,
        val StartDate: String,
        val EndDate: String,
        var isFavor: Boolean,
        val HomePageBanner: String,
        val ShowInHomePage: Boolean,
        val Url: String?,
        val Code: String?,
        val ArticleType: Int,
        val Badge: Int,
        val EventIdList: MutableList<Int>?,


        val ID: Int,
        var SendQty: Int,
        var selected: Boolean = false,
        val IsShowQRCode: Boolean,
        val DetailImage: String?,
        val PickUpInfo: MutableList<PickUpInfoModel?>?,
        val GiftPeriodList: MutableList<GiftPeriodModel?>?
) : Parcelable {
    /**
     * Each lowercase property would compile to the same JVM getter name as its capitalized twin,
     * for example getMainID for both MainID and mainID. JvmName renames it to a bare method such
     * as mainID() to avoid that clash.
     */
    @get:JvmName("mainID") val mainID get() = MainID
    @get:JvmName("giftType") val giftType get() = GiftType
    @get:JvmName("image") val image get() = Image
    @get:JvmName("desc") val desc get() = Desc
    @get:JvmName("desc_En") val desc_En get() = Desc_En
    @get:JvmName("title") val title get() = Title
    @get:JvmName("title_En") val title_En get() = Title_En
    @get:JvmName("tC") val tC get() = TC
    @get:JvmName("tC_En") val tC_En get() = TC_En
    @get:JvmName("distributedCount") val distributedCount get() = DistributedCount
    /**
     * No rename is needed here, because an is-prefixed Kotlin property gets the getter
     * isCanShare(), which differs from getIsCanShare() of IsCanShare. The id and isShowQRCode
     * properties below work the same way.
     */
    val isCanShare get() = IsCanShare
    @get:JvmName("startDate") val startDate get() = StartDate
    @get:JvmName("endDate") val endDate get() = EndDate
    @get:JvmName("homePageBanner") val homePageBanner get() = HomePageBanner
    @get:JvmName("url") val url get() = Url
    @get:JvmName("code") val code get() = Code
    @get:JvmName("articleType") val articleType get() = ArticleType
    @get:JvmName("badge") val badge get() = Badge
    @get:JvmName("eventIdList") val eventIdList get() = EventIdList
    val id get() = ID
    /**
     * Both accessors are renamed, since getSendQty and setSendQty already exist for SendQty.
     * Writing through sendQty(value) changes SendQty itself.
     */
    @get:JvmName("sendQty") @set:JvmName("sendQty") var sendQty: Int
        get() = SendQty
        set(value) { SendQty = value }
    val isShowQRCode get() = IsShowQRCode
    @get:JvmName("detailImage") val detailImage get() = DetailImage
    @get:JvmName("pickUpInfo") val pickUpInfo get() = PickUpInfo
    @get:JvmName("giftPeriodList") val giftPeriodList get() = GiftPeriodList
    /**
     * Holds pickup details for a gift. Every field may be null, so the two non-string fields need
     * explicit presence flags in the parcel.
     */
    class PickUpInfoModel(
            val RedemptionFrom: String?,
            val RedemptionTo: String?,
            val StoreAddr: String?,
            val StoreAddrEn: String?,

            val PickUpQty: Int?,
            val IsRedemption: Boolean?

    ) : Parcelable {
        @get:JvmName("redemptionFrom") val redemptionFrom get() = RedemptionFrom
        @get:JvmName("redemptionTo") val redemptionTo get() = RedemptionTo
        @get:JvmName("storeAddr") val storeAddr get() = StoreAddr
        @get:JvmName("storeAddrEn") val storeAddrEn get() = StoreAddrEn
        @get:JvmName("pickUpQty") val pickUpQty get() = PickUpQty
        val isRedemption get() = IsRedemption
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(RedemptionFrom)
            dest.writeString(RedemptionTo)
            dest.writeString(StoreAddr)
            dest.writeString(StoreAddrEn)
            // Nullable values are prefixed with a presence flag: 0 for null, 1 followed by the value
            val pickUpQty = PickUpQty
            // For example, a PickUpQty of 3 writes 1 then 3, while null writes only 0, so the
            // reader must check the flag before reading a value.
            if (pickUpQty == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(pickUpQty)
            }
            val isRedemption = IsRedemption
            // The early return is safe because this is the last field. A value of true is written
            // as 1 then 1, and false as 1 then 0.
            if (isRedemption == null) {
                dest.writeInt(0)
                return
            }
            dest.writeInt(1)
            dest.writeInt(if (isRedemption) 1 else 0)
        }

        /**
         * Returns 0 because none of the fields is a file descriptor.
         */
        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<PickUpInfoModel> {
            override fun createFromParcel(parcel: Parcel): PickUpInfoModel {
                // Kotlin evaluates arguments left to right, so each flag is read before its value.
                // The inner readInt for the boolean is compared with 0 to restore true or false.
                return PickUpInfoModel(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),

                        if (parcel.readInt() == 0) null else parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<PickUpInfoModel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Android finds the creator through a static field named CREATOR, and JvmField exposes it
         * as a plain static field instead of a companion getter.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PickUpInfoModel> = Creator()
        }
    }

    /**
     * Holds a start and end date pair for a gift. Both strings may be null, and writeString
     * already handles null, so no presence flags are needed.
     */
    class GiftPeriodModel(
            val StartDate: String?,
            val EndDate: String?
    ) : Parcelable {
        @get:JvmName("startDate") val startDate get() = StartDate
        @get:JvmName("endDate") val endDate get() = EndDate
        /**
         * Writes the two dates in constructor order, which GiftPeriodModel.Creator reads back
         * unchanged.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(StartDate)
            dest.writeString(EndDate)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<GiftPeriodModel> {
            override fun createFromParcel(parcel: Parcel): GiftPeriodModel {
                return GiftPeriodModel(
                        parcel.readString(),
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<GiftPeriodModel?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GiftPeriodModel> = Creator()
        }
    }

    /**
     * Writes fields in constructor order. Booleans become the ints 1 or 0, strings rely on
     * writeString to handle null, and nullable lists use the flag scheme below.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(MainID)
        dest.writeString(GiftType)
        dest.writeString(Image)
        dest.writeString(Desc)
        dest.writeString(Desc_En)
        dest.writeString(Title)
        dest.writeString(Title_En)
        dest.writeString(TC)
        dest.writeString(TC_En)
        dest.writeString(EventIds)
        dest.writeInt(YearId)
        dest.writeInt(DistributedCount)
        dest.writeInt(if (IsCanShare) 1 else 0)
        dest.writeInt(OrderID)
        dest.writeInt(if (IsMerger) 1 else 0)
        dest.writeString(StartDate)
        dest.writeString(EndDate)
        dest.writeInt(if (isFavor) 1 else 0)
        dest.writeString(HomePageBanner)
        dest.writeInt(if (ShowInHomePage) 1 else 0)
        dest.writeString(Url)
        dest.writeString(Code)
        dest.writeInt(ArticleType)
        dest.writeInt(Badge)
        // Lists are written as a presence flag, then the size, then each element
        val eventIdList = EventIdList
        if (eventIdList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eventIdList.size)
            for (eventId in eventIdList) {
                dest.writeInt(eventId)
            }
        }
        dest.writeInt(ID)
        dest.writeInt(SendQty)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(if (IsShowQRCode) 1 else 0)
        dest.writeString(DetailImage)
        // Each PickUpInfo element carries its own flag after the list size. For example, the list
        // [info, null] writes 1, 2, 1, then the info's fields, then 0.
        val pickUpInfo = PickUpInfo
        if (pickUpInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pickUpInfo.size)
            for (model in pickUpInfo) {
                if (model == null) {
                    dest.writeInt(0)
                    continue
                }
                dest.writeInt(1)
                // The same flags are passed on, so nested writes follow the parent's mode.
                model.writeToParcel(dest, flags)
            }
        }
        val giftPeriodList = GiftPeriodList
        if (giftPeriodList == null) {
            dest.writeInt(0)
            // Returning here is safe because GiftPeriodList is the final field. Anything appended
            // later must go before this check, or the null branch would skip it.
            return
        }
        dest.writeInt(1)
        dest.writeInt(giftPeriodList.size)
        for (model in giftPeriodList) {
            if (model == null) {
                dest.writeInt(0)
                continue
            }
            dest.writeInt(1)
            model.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<GiftModel> {
        override fun createFromParcel(parcel: Parcel): GiftModel {
            // Reads mirror writeToParcel line for line. Inserting, removing or reordering a field
            // on only one side shifts every later value onto the wrong variable.
            val mainId = parcel.readInt()
            val giftType = parcel.readString()
            val image = parcel.readString()
            val desc = parcel.readString()
            val descEn = parcel.readString()
            val title = parcel.readString()
            val titleEn = parcel.readString()
            val tc = parcel.readString()
            val tcEn = parcel.readString()
            val eventIds = parcel.readString()
            val yearId = parcel.readInt()
            val distributedCount = parcel.readInt()
            val isCanShare = parcel.readInt() != 0
            val orderId = parcel.readInt()
            val isMerger = parcel.readInt() != 0
            val startDate = parcel.readString()
            val endDate = parcel.readString()
            val isFavor = parcel.readInt() != 0
            val homePageBanner = parcel.readString()
            val showInHomePage = parcel.readInt() != 0
            val url = parcel.readString()
            val code = parcel.readString()
            val articleType = parcel.readInt()
            val badge = parcel.readInt()
            val eventIdList: MutableList<Int>?
            if (parcel.readInt() == 0) {
                eventIdList = null
            } else {
                val count = parcel.readInt()
                // count comes from the parcel and only presizes the list, and exactly count ints
                // follow. A count of 0 yields an empty list, which is distinct from the null case.
                eventIdList = ArrayList(count)
                for (index in 0 until count) {
                    eventIdList.add(parcel.readInt())
                }
            }
            val id = parcel.readInt()
            val sendQty = parcel.readInt()
            val selected = parcel.readInt() != 0
            val isShowQRCode = parcel.readInt() != 0
            val detailImage = parcel.readString()
            val pickUpInfo: MutableList<PickUpInfoModel?>?
            if (parcel.readInt() == 0) {
                pickUpInfo = null
            } else {
                val count = parcel.readInt()
                pickUpInfo = ArrayList(count)
                for (index in 0 until count) {
                    // A 0 flag restores a null element. Otherwise the nested CREATOR consumes
                    // exactly the values PickUpInfoModel.writeToParcel produced, leaving the
                    // parcel at the next element.
                    pickUpInfo.add(if (parcel.readInt() == 0) null else PickUpInfoModel.CREATOR.createFromParcel(parcel))
                }
            }
            val giftPeriodList: MutableList<GiftPeriodModel?>?
            if (parcel.readInt() == 0) {
                giftPeriodList = null
            } else {
                val count = parcel.readInt()
                giftPeriodList = ArrayList(count)
                for (index in 0 until count) {
                    giftPeriodList.add(if (parcel.readInt() == 0) null else GiftPeriodModel.CREATOR.createFromParcel(parcel))
                }
            }
            // The !! calls assert that the strings backing non-null properties are not null.
            // writeToParcel only writes them from non-null properties, so a parcel from another
            // source with null in those slots throws NullPointerException.
            return GiftModel(mainId, giftType!!, image, desc!!, descEn!!, title!!, titleEn!!, tc, tcEn, eventIds!!,
                    yearId, distributedCount, isCanShare, orderId, isMerger, startDate!!, endDate!!, isFavor,
                    homePageBanner!!, showInHomePage, url, code, articleType, badge, eventIdList, id, sendQty,
                    selected, isShowQRCode, detailImage, pickUpInfo, giftPeriodList)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<GiftModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Follows the same static CREATOR lookup rule as the nested types.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GiftModel> = Creator()
    }
}
