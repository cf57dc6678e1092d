/*
 * Models the two lucky draw event kinds as Parcelable singletons, each tied to a fixed integer
 * `value`, and maps integers back to them through `fromValue`. Writing to a parcel puts in one int
 * marker. Reading takes that marker out and returns the same singleton, so object identity
 * survives the trip.
 */
package com.pelnotro.loyalty.data.model.enumeration

import android.os.Parcel
import android.os.Parcelable

 sealed class LuckyDrawEventType(val value: Int) : Parcelable {
    object LuckyStar : LuckyDrawEventType(1) {
        override fun describeContents(): Int = 0
        /**
         * Both objects write 1 here rather than their `value`, so which object comes back is
         * decided by the CREATOR that reads the parcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<LuckyStar> {
            override fun createFromParcel(source: Parcel): LuckyStar {
                // consume the marker written by writeToParcel
                source.readInt()
                return LuckyStar
            }
            override fun newArray(size: Int): Array<LuckyStar?> = arrayOfNulls(size)
        }
    }

    object ScratchCard : LuckyDrawEventType(2) {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScratchCard> {
            override fun createFromParcel(source: Parcel): ScratchCard {
                // consume the marker written by writeToParcel
                source.readInt()
                return ScratchCard
            }
            override fun newArray(size: Int): Array<ScratchCard?> = arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Matches against each object's `value`, so 1 gives LuckyStar, 2 gives ScratchCard, and
         * any other number, such as 0 or 3, gives null.
         */
        fun fromValue(value: Int): LuckyDrawEventType? {
            return when(value) {
                LuckyStar.value -> LuckyStar
                ScratchCard.value -> ScratchCard
                else -> null
            }
        }
    }
}
