/*
 * Carries a lottery activity's details, its config entries and its prizes between Android
 * components through a Parcel. Each of the three classes writes its fields in a fixed order in
 * writeToParcel and reads them back in the same order through a parcel constructor or a Creator.
 * Strings go through the Parcel's own nullable string calls. Nullable numbers, flags and lists are
 * written as an int presence marker followed by the value. Config and Prize entries are written
 * inline inside the parent's list rather than as separate parcelables, so the order of reads must
 * match the order of writes exactly.
 */
package com.pelnotro.loyalty.data.api.response

import android.os.Parcel
import android.os.Parcelable

/**
 * The Creator below rebuilds this class by reading the fields in constructor order, which is also
 * the order writeToParcel writes them, so a new field has to be added at the same position in
 * both.
 */
data class LotteryActivityDetailResponse(
    val activityKind: Int?,
    val configList: List<Config?>?,
    val howToPlayImageList: List<String?>?,
    val id: Int?,
    val prizeList: List<Prize?>?,
    val showInHomePage: Boolean?,
    val validDrawCodeList: List<String?>?,
    val isHideCountDown: Boolean?
): Parcelable {
    /**
     * A name/value pair stored as two nullable strings with no presence markers.
     */
    data class Config(
        val configName: String?,
        val configValue: String?
    ): Parcelable {
        /**
         * The reads follow writeToParcel, name first and then value, and are also called directly
         * by the outer Creator while it reads the config list.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        /**
         * writeString accepts null on its own, so neither field needs a marker int.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(configName)
            dest.writeString(configValue)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Delegates to the parcel constructor so that Android's CREATOR lookup and the outer
         * class's inline reads build a Config the same way.
         */
        class Creator : Parcelable.Creator<Config> {
            override fun createFromParcel(parcel: Parcel): Config {
                return Config(parcel)
            }

            override fun newArray(size: Int): Array<Config?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Config> = Creator()
        }
    }

    /**
     * Strings are written with writeString, while every Int, Boolean and the stores list gets a
     * marker int so that null survives the round trip.
     */
    data class Prize(
        val articleID: Int?,
        val awardType: Int?,
        val desc: String?,
        val desc_En: String?,
        val enablePickUpConfig: Boolean?,
        val id: Int?,
        val image: String?,
        val isDisplayEffective: Boolean?,
        val isFixedPickUpPeriod: Boolean?,
        val pickUpDateEnd: String?,
        val pickUpDateStart: String?,
        val pickUpPeriod: Int?,
        val pickupDueDate: String?,
        val pickupEndLeadTime: Int?,
        val prizeBarBgColorCode: String?,
        val prizeBarColorCode: String?,
        val prizeCountBgColorEnum: Int?,
        val prizeTextColorCode: String?,
        val redemptionEnd: String?,
        val redemptionEndLeadTime: Int?,
        val redemptionStart: String?,
        val redemptionStartLeadTime: Int?,
        val remainingText: String?,
        val remainingTextEn: String?,
        val soundEffectEnum: Int?,
        val stores: List<Int?>?,
        val surplusCount: Int?,
        val inventory: Int?,
        val title: String?,
        val title_En: String?,
        val winningImage: String?,
        val extraPrizeImage: String?
    ): Parcelable {
        /**
         * Kotlin evaluates these arguments left to right, so each `if (parcel.readInt() == 0) null
         * else parcel.readInt()` reads the marker first and then the value only when the marker is
         * not 0, matching writeToParcel field for field.
         */
        constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else {
                // Inside the non-null branch the list is read as a size followed by one marker,
                // plus one value when present, for each element.
                arrayListOf<Int?>().apply {
                    val size = parcel.readInt()
                    repeat(size) {
                        add(if (parcel.readInt() == 0) null else parcel.readInt())
                    }
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        // Nullable values are preceded by a presence flag: 0 for null, 1 for a value
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // For example articleID = 42 writes 1 then 42, and a null articleID writes only 0, so
            // the reader consumes one or two ints.
            if(articleID == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(articleID) }
            if(awardType == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(awardType) }
            dest.writeString(desc)
            dest.writeString(desc_En)
            // A Boolean takes two ints when present, so false writes 1, 0 and true writes 1, 1,
            // and the reader maps any nonzero second int to true.
            if(enablePickUpConfig == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(if(enablePickUpConfig) 1 else 0) }
            if(id == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(id) }
            dest.writeString(image)
            if(isDisplayEffective == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(if(isDisplayEffective) 1 else 0) }
            if(isFixedPickUpPeriod == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(if(isFixedPickUpPeriod) 1 else 0) }
            dest.writeString(pickUpDateEnd)
            dest.writeString(pickUpDateStart)
            if(pickUpPeriod == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(pickUpPeriod) }
            dest.writeString(pickupDueDate)
            if(pickupEndLeadTime == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(pickupEndLeadTime) }
            dest.writeString(prizeBarBgColorCode)
            dest.writeString(prizeBarColorCode)
            if(prizeCountBgColorEnum == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(prizeCountBgColorEnum) }
            dest.writeString(prizeTextColorCode)
            dest.writeString(redemptionEnd)
            if(redemptionEndLeadTime == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(redemptionEndLeadTime) }
            dest.writeString(redemptionStart)
            if(redemptionStartLeadTime == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(redemptionStartLeadTime) }
            dest.writeString(remainingText)
            dest.writeString(remainingTextEn)
            if(soundEffectEnum == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(soundEffectEnum) }
            // For example stores = [5, null] writes 1, 2, 1, 5, 0: the list marker, the size, and
            // then a marker per element with a value only for non-null entries.
            if(stores == null) dest.writeInt(0) else dest.writeInt(1).apply {
                dest.writeInt(stores.size)
                stores.forEach {
                    if(it == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(it) }
                }
            }
            if(surplusCount == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(surplusCount) }
            if(inventory == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(inventory) }
            dest.writeString(title)
            dest.writeString(title_En)
            dest.writeString(winningImage)
            dest.writeString(extraPrizeImage)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Prize> {
            override fun createFromParcel(parcel: Parcel): Prize {
                return Prize(parcel)
            }

            override fun newArray(size: Int): Array<Prize?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Prize> = Creator()
        }
    }

    // Nullable values are preceded by a presence flag: 0 for null, 1 for a value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The fields are written in constructor order, and Creator.createFromParcel reads them
        // back in that same order.
        if(activityKind == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(activityKind) }
        // For example configList = [Config("a", "b"), null] writes 1, 2, 1, "a", "b", 0.
        if(configList == null) dest.writeInt(0) else dest.writeInt(1).apply {
            dest.writeInt(configList.size)
            configList.forEach {
                // The element's own writeToParcel writes its fields straight into dest without a
                // class name, which is why the reader calls Config(parcel) directly.
                if(it == null) dest.writeInt(0) else dest.writeInt(1).apply { it.writeToParcel(dest, flags) }
            }
        }
        // writeStringList encodes a null list itself, so no marker is written here, and
        // createStringArrayList on the reading side gives back an ArrayList or null.
        dest.writeStringList(howToPlayImageList)
        if(id == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(id) }
        if(prizeList == null) dest.writeInt(0) else dest.writeInt(1).apply {
            dest.writeInt(prizeList.size)
            prizeList.forEach {
                // Prize entries are written inline in the same way as configs and are read back
                // with Prize(parcel).
                if(it == null) dest.writeInt(0) else dest.writeInt(1).apply { it.writeToParcel(dest, flags) }
            }
        }
        // This uses the same two-int Boolean encoding as Prize, with a marker followed by 1 or 0.
        if(showInHomePage == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(if(showInHomePage) 1 else 0) }
        dest.writeStringList(validDrawCodeList)
        if(isHideCountDown == null) dest.writeInt(0) else dest.writeInt(1).apply { dest.writeInt(if(isHideCountDown) 1 else 0) }
    }

    /**
     * Returns 0 because no file descriptors are written, and the same holds for Config and Prize.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The outer class reads its fields here rather than in a parcel constructor, with the same
     * marker scheme its writeToParcel uses.
     */
    class Creator : Parcelable.Creator<LotteryActivityDetailResponse> {
        override fun createFromParcel(parcel: Parcel): LotteryActivityDetailResponse {
            // The arguments are evaluated left to right, so each marker read here consumes the
            // same int that writeToParcel wrote at that position.
            return LotteryActivityDetailResponse(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    arrayListOf<Config?>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            // A 0 marker adds a null entry, so null elements keep their places,
                            // and any other marker parses a Config from the following ints and
                            // strings.
                            add(if (parcel.readInt() == 0) null else Config(parcel))
                        }
                    }
                },
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else {
                    arrayListOf<Prize?>().apply {
                        val size = parcel.readInt()
                        repeat(size) {
                            // A Prize consumes a variable number of ints depending on its own
                            // markers, so all later reads depend on Prize(parcel) matching
                            // Prize.writeToParcel.
                            add(if (parcel.readInt() == 0) null else Prize(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.createStringArrayList(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<LotteryActivityDetailResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * This is the static CREATOR field that Android reads when it unparcels this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LotteryActivityDetailResponse> = Creator()
    }
}
