/*
 * Holds a redemption activity's stamp card data and moves it through Android Parcels. The nested
 * ActivityDetail, EventDetailUrl and Info types each carry their own writer and Creator. Each
 * writeToParcel writes its fields in a fixed order, and the matching createFromParcel reads them
 * back in exactly that order, so both halves of a type must change together. Nullable Ints,
 * Booleans and nested objects are written as a 0 or 1 presence flag followed by the value, while
 * Strings rely on Parcel's own null handling. Lists are written as a flag, a size and then the
 * elements, and the outer object writes Info and ActivityDetail records inline in its own stream.
 */
package com.pelnotro.loyalty.data.api.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Top-level parcelable whose stream is the ActivityDetailList block, then the ActivityInfo block,
 * then the flagged StampCount and the three strings. Its capitalized constructor properties are
 * mirrored by lower-case getters.
 */
data class RedemptionActivityInfoModel(
    val ActivityDetailList: List<ActivityDetail?>?,
    val ActivityInfo: Info?,
    val StampCount: Int?,
    val StampTitle: String?,
    val StampTitle_EN: String?,
    val StampCardImage: String?
) : android.os.Parcelable  {
    @get:JvmName("activityDetailList") val activityDetailList get() = ActivityDetailList
    @get:JvmName("activityInfo") val activityInfo get() = ActivityInfo
    @get:JvmName("stampCount") val stampCount get() = StampCount
    @get:JvmName("stampTitle") val stampTitle get() = StampTitle
    @get:JvmName("stampTitle_EN") val stampTitle_EN get() = StampTitle_EN
    @get:JvmName("stampCardImage") val stampCardImage get() = StampCardImage
    /**
     * Stream layout: flag and ActivityDetailID, flag and DisplayOrder, then the two image strings.
     * Only the image fields get lower-case mirrors; the ID and order are read by their capitalized
     * names.
     */
    data class ActivityDetail(
        val ActivityDetailID: Int?,
        val DisplayOrder: Int?,
        val ProductIntroImage: String?,
        val ProductIntroImageEn: String?
    ) : android.os.Parcelable {
        @get:JvmName("productIntroImage") val productIntroImage get() = ProductIntroImage
        @get:JvmName("productIntroImageEn") val productIntroImageEn get() = ProductIntroImageEn
        /**
         * Returns 0 because no field holds a file descriptor.
         */
        override fun describeContents(): Int = 0

        // Nullable values are written as a presence flag (0 or 1) followed by the value
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
            // With ActivityDetailID 5 and DisplayOrder null, these two lines write 1, 5, 0, so a
            // null costs one int and a value costs two.
            if (ActivityDetailID == null) writeInt(0) else { writeInt(1); writeInt(ActivityDetailID) }
            if (DisplayOrder == null) writeInt(0) else { writeInt(1); writeInt(DisplayOrder) }
            writeString(ProductIntroImage)
            writeString(ProductIntroImageEn)
        }

        class Creator : Parcelable.Creator<ActivityDetail> {
            override fun createFromParcel(parcel: Parcel): ActivityDetail = with(parcel) {
                // Kotlin evaluates arguments left to right, so each read consumes the next slot in
                // the order writeToParcel produced. The first readInt of each pair is the flag,
                // and the value is read only when that flag is nonzero. The two Int checks are
                // worded differently but behave the same.
                ActivityDetail(
                    if (readInt() == 0) null else readInt(),
                    if (readInt() != 0) readInt() else null,
                    readString(),
                    readString()
                )
            }

            /**
             * Required by the Creator contract so Android can build typed arrays of this class;
             * every slot starts as null.
             */
            override fun newArray(size: Int): Array<ActivityDetail?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ActivityDetail> = Creator()
        }
    }

    /**
     * Stream layout: flag and ActivityId, then the four strings in constructor order. Records of
     * this type are written without a per-element flag when they appear inside Info's
     * EventDetailUrlList.
     */
    data class EventDetailUrl(
        val ActivityId: Int?,
        val EffectiveStart: String?,
        val EffectiveEnd: String?,
        val EventDetailUrl: String?,
        val EventDetailUrlEn: String?
    ) : android.os.Parcelable {
        @get:JvmName("activityId") val activityId get() = ActivityId
        @get:JvmName("effectiveStart") val effectiveStart get() = EffectiveStart
        @get:JvmName("effectiveEnd") val effectiveEnd get() = EffectiveEnd
        @get:JvmName("eventDetailUrl") val eventDetailUrl get() = EventDetailUrl
        @get:JvmName("eventDetailUrlEn") val eventDetailUrlEn get() = EventDetailUrlEn
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
            if (ActivityId == null) writeInt(0) else { writeInt(1); writeInt(ActivityId) }
            writeString(EffectiveStart)
            writeString(EffectiveEnd)
            writeString(EventDetailUrl)
            writeString(EventDetailUrlEn)
        }

        /**
         * Reads the ActivityId flag and value, then the four strings, mirroring writeToParcel
         * above.
         */
        class Creator : Parcelable.Creator<RedemptionActivityInfoModel.EventDetailUrl> {
            override fun createFromParcel(parcel: Parcel): RedemptionActivityInfoModel.EventDetailUrl = with(parcel) {
                RedemptionActivityInfoModel.EventDetailUrl(
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    readString(),
                    readString()
                )
            }

            override fun newArray(size: Int): Array<RedemptionActivityInfoModel.EventDetailUrl?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RedemptionActivityInfoModel.EventDetailUrl> = Creator()
        }
    }

    /**
     * Largest record. Its fields are written in constructor order, with Ints and Booleans flagged
     * and Strings written directly. Only some fields have lower-case mirrors; the rest, such as
     * ActivityEnd or OrderID, are read by their capitalized names.
     */
    data class Info(
        val ActivityEnd: String?,
        val ActivityStampID: Int?,
        val ActivityStart: String?,
        val ActivityStatus: Int?,
        val BackgroundMusic: String?,
        val BackgroundMusicMD5: String?,
        val BodyImage: String?,
        val CreatedTime: String?,
        val EventDetailUrl: String?,
        val EventDetailUrlEn: String?,
        val HomePageBanner: String?,
        val ID: Int?,
        val MainImage: String?,
        val MainImageEn: String?,
        val MainImageEnMD5: String?,
        val MainImageMD5: String?,
        val OrderID: Int?,
        val ProductHeaderImage: String?,
        val ProductHeaderImageEn: String?,
        val ShowInHomePage: Boolean?,
        val StampCountBgColorCode: String?,
        val StampCountText: String?,
        val StampCountTextColorCode: String?,
        val StampCountTextEn: String?,
        val StampIconImage: String?,
        val Status: String?,
        val EventDetailVideoImage: String?,
        val EventDetailVideoUrl: String?,
        val EventDetailVideoYoutubeID: String?,
        val ShowGooglePay: Boolean?,
        val EventDetailUrlList: List<RedemptionActivityInfoModel.EventDetailUrl>?
    ) : android.os.Parcelable {
        @get:JvmName("activityStampID") val activityStampID get() = ActivityStampID
        @get:JvmName("backgroundMusic") val backgroundMusic get() = BackgroundMusic
        @get:JvmName("backgroundMusicMD5") val backgroundMusicMD5 get() = BackgroundMusicMD5
        @get:JvmName("bodyImage") val bodyImage get() = BodyImage
        @get:JvmName("createdTime") val createdTime get() = CreatedTime
        @get:JvmName("eventDetailUrl") val eventDetailUrl get() = EventDetailUrl
        @get:JvmName("eventDetailUrlEn") val eventDetailUrlEn get() = EventDetailUrlEn
        @get:JvmName("homePageBanner") val homePageBanner get() = HomePageBanner
        /**
         * Needs no JvmName because its getter getId already differs from ID's getter getID.
         */
        val id get() = ID
        @get:JvmName("mainImage") val mainImage get() = MainImage
        @get:JvmName("mainImageEn") val mainImageEn get() = MainImageEn
        @get:JvmName("mainImageEnMD5") val mainImageEnMD5 get() = MainImageEnMD5
        @get:JvmName("mainImageMD5") val mainImageMD5 get() = MainImageMD5
        @get:JvmName("stampCountBgColorCode") val stampCountBgColorCode get() = StampCountBgColorCode
        @get:JvmName("stampCountText") val stampCountText get() = StampCountText
        @get:JvmName("stampCountTextColorCode") val stampCountTextColorCode get() = StampCountTextColorCode
        @get:JvmName("stampCountTextEn") val stampCountTextEn get() = StampCountTextEn
        @get:JvmName("stampIconImage") val stampIconImage get() = StampIconImage
        @get:JvmName("status") val status get() = Status
        @get:JvmName("eventDetailVideoImage") val eventDetailVideoImage get() = EventDetailVideoImage
        @get:JvmName("eventDetailVideoYoutubeID") val eventDetailVideoYoutubeID get() = EventDetailVideoYoutubeID
        @get:JvmName("showGooglePay") val showGooglePay get() = ShowGooglePay
        @get:JvmName("eventDetailUrlList") val eventDetailUrlList get() = EventDetailUrlList

        override fun describeContents(): Int = 0

        /**
         * The write order here is the contract that the Creator's positional reads depend on.
         * Inserting or reordering a field on one side shifts every later read.
         */
        override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
            with(dest) {
                writeString(ActivityEnd)
                if (ActivityStampID == null) writeInt(0) else { writeInt(1); writeInt(ActivityStampID) }
                writeString(ActivityStart)
                if (ActivityStatus == null) writeInt(0) else { writeInt(1); writeInt(ActivityStatus) }
                writeString(BackgroundMusic)
                writeString(BackgroundMusicMD5)
                writeString(BodyImage)
                writeString(CreatedTime)
                writeString(EventDetailUrl)
                writeString(EventDetailUrlEn)
                writeString(HomePageBanner)
                if (ID == null) writeInt(0) else { writeInt(1); writeInt(ID) }
                writeString(MainImage)
                writeString(MainImageEn)
                writeString(MainImageEnMD5)
                writeString(MainImageMD5)
                if (OrderID == null) writeInt(0) else { writeInt(1); writeInt(OrderID) }
                writeString(ProductHeaderImage)
                writeString(ProductHeaderImageEn)
                // Booleans go out as ints. True writes 1, 1; false writes 1, 0; null writes a
                // single 0, and the reader turns any nonzero value back into true.
                if (ShowInHomePage == null) writeInt(0) else { writeInt(1); writeInt(if (ShowInHomePage) 1 else 0) }
                writeString(StampCountBgColorCode)
                writeString(StampCountText)
                writeString(StampCountTextColorCode)
                writeString(StampCountTextEn)
                writeString(StampIconImage)
                writeString(Status)
                writeString(EventDetailVideoImage)
                writeString(EventDetailVideoUrl)
                writeString(EventDetailVideoYoutubeID)
                if (ShowGooglePay == null) writeInt(0) else { writeInt(1); writeInt(if (ShowGooglePay) 1 else 0) }
                // A null list writes one 0. Otherwise the block is flag 1, the size, then each
                // EventDetailUrl record with no per-element flag, because elements are non-null.
                // Two URLs give 1, 2, then the two records.
                val list = EventDetailUrlList
                if (list == null) {
                    writeInt(0)
                    // Returns from writeToParcel itself, which Kotlin allows because with is
                    // inline. Any field added after the list would be skipped whenever the list is
                    // null.
                    return
                }
                writeInt(1)
                writeInt(list.size)
                for (url in list) {
                    url.writeToParcel(this, flags)
                }
            }
        }

        class Creator : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info = with(parcel) {
                // Positional arguments are consumed in constructor order. The trailing comments
                // name each slot and must stay aligned with writeToParcel.
                Info(
                    readString(),   // ActivityEnd
                    if (readInt() == 0) null else readInt(),  // ActivityStampID
                    readString(), // ActivityStart
                    if (readInt() == 0) null else readInt(),    // ActivityStatus
                    readString(),   // BackgroundMusic
                    readString(),   // BackgroundMusicMD5
                    readString(),   // BodyImage
                    readString(),   // CreatedTime
                    readString(),   // EventDetailUrl
                    readString(),   // EventDetailUrlEn
                    readString(),   // HomePageBanner
                    if (readInt() == 0) null else readInt(),   // ID
                    readString(),   // MainImage
                    readString(),   // MainImageEn
                    readString(),   // MainImageEnMD5
                    readString(),   // MainImageMD5
                    if (readInt() == 0) null else readInt(),   // OrderID
                    readString(),   // ProductHeaderImage
                    readString(),   // ProductHeaderImageEn
                    if (readInt() == 0) null else readInt() != 0, // ShowInHomePage
                    readString(),   // StampCountBgColorCode
                    readString(),   // StampCountText
                    readString(),   // StampCountTextColorCode
                    readString(),   // StampCountTextEn
                    readString(),   // StampIconImage
                    readString(),   // Status
                    readString(),   // EventDetailVideoImage
                    readString(),   // EventDetailVideoUrl
                    readString(),   // EventDetailVideoYoutubeID
                    if (readInt() == 0) null else readInt() != 0, // ShowGooglePay
                    if (readInt() == 0) null else {
                        // Reads the size and then that many EventDetailUrl records through their
                        // CREATOR, matching the unflagged element loop in writeToParcel. The
                        // ArrayList is presized to that count.
                        val size = readInt()
                        val list = ArrayList<RedemptionActivityInfoModel.EventDetailUrl>(size)
                        repeat(size) {
                            list.add(RedemptionActivityInfoModel.EventDetailUrl.CREATOR.createFromParcel(this))
                        }
                        list
                    } // EventDetailUrlList
                )
            }

            override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Info> = Creator()
        }
    }

    /**
     * Returns 0 because no field, nested ones included, holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Elements of ActivityDetailList may be null, so each one gets its own flag. For example,
     * [detail, null] writes 1, 2, 1, the detail's fields, then 0.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) = with(dest) {
        val list = ActivityDetailList
        if (list == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(list.size)
            for (detail in list) {
                if (detail == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    detail.writeToParcel(this, flags)
                }
            }
        }
        // Info's fields are appended inline after the flag, so the Creator must call Info.CREATOR
        // at this same point in the stream.
        if (ActivityInfo == null) writeInt(0) else { writeInt(1); ActivityInfo.writeToParcel(this, flags) }
        if (StampCount == null) writeInt(0) else { writeInt(1); writeInt(StampCount) }
        writeString(StampTitle)
        writeString(StampTitle_EN)
        writeString(StampCardImage)
    }

    class Creator : Parcelable.Creator<RedemptionActivityInfoModel> {

        /**
         * Named arguments are evaluated in the order they appear here, so this call-site order,
         * not the constructor's, is what must match writeToParcel.
         */
        override fun createFromParcel(parcel: android.os.Parcel): RedemptionActivityInfoModel = with(parcel) {
            RedemptionActivityInfoModel(
                ActivityDetailList = if (readInt() == 0) null else {
                    val size = readInt()
                    val list = ArrayList<ActivityDetail?>(size)
                    repeat(size) {
                        // Each element is read as a flag; 0 yields a null entry, and anything else
                        // reads a full ActivityDetail record.
                        list.add(if (readInt() == 0) null else ActivityDetail.CREATOR.createFromParcel(this))
                    }
                    list
                }, // List (nullable + elements nullable)
                ActivityInfo       = if (readInt() == 0) null else Info.CREATOR.createFromParcel(this), // single nullable
                StampCount         = if (readInt() != 0) readInt() else null,                // Int?
                StampTitle         = readString(),
                StampTitle_EN      = readString(),
                StampCardImage     = readString()
            )
        }

        /**
         * Builds an array of the requested size with every slot null, as the Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<RedemptionActivityInfoModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposed as a static field on RedemptionActivityInfoModel so Android can find it by the
         * name CREATOR when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RedemptionActivityInfoModel> = Creator()
    }
}
