/*
 * Carries the result of a pick-up choice between Android components as a Parcelable. writeToParcel
 * flattens the fields and CREATOR.createFromParcel rebuilds them by reading in the same order.
 * Each nullable non-string field is preceded by an int flag, 1 when present and 0 when absent, so
 * the reader knows whether a value follows.
 */
package com.pelnotro.loyalty.data.model

import android.os.Parcel
import android.os.Parcelable

data class PickUpInfoResult(
    val sectionId: String?,
    val applyAddress: Boolean,
    val pickUpPeriod: DateRange?,
    val pickUpStoreId: Int?,
    val pickUpStoreAddress: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sectionId)
        // The Boolean is sent as an int, and the reader treats any non-zero value as true.
        dest.writeInt(if (applyAddress) 1 else 0)
        if (pickUpPeriod != null) {
            dest.writeInt(1)
            pickUpPeriod.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (pickUpStoreId != null) {
            // createFromParcel reads a non-zero flag and then an int here.
            dest.writeInt(1)
            dest.writeInt(pickUpStoreId)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(pickUpStoreAddress)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PickUpInfoResult> {
        override fun createFromParcel(parcel: Parcel): PickUpInfoResult {
            // Kotlin evaluates these arguments left to right, so the reads consume the parcel in
            // the order writeToParcel wrote it. Reordering either side shifts every later field.
            return PickUpInfoResult(
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) {
                    DateRange(parcel.readString()!!, parcel.readString()!!) // the fields @Parcelize wrote
                } else null,
                if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else {
                    null
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PickUpInfoResult?> {
            return arrayOfNulls(size)
        }
    }
}
