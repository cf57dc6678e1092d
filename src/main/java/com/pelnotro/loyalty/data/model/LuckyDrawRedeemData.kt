/*
 * Carries lucky-draw redemption settings between Android components as a Parcelable: the activity,
 * the redemption window, the pick-up dates or period, the event type and the store ids.
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order, so the two must change together. Nullable numbers and booleans travel as a
 * presence int followed by the value. Strings rely on Parcel's own null handling. The store list
 * is sent as a flag, then a count, then one flagged entry per store.
 */
package com.pelnotro.loyalty.data.model

import android.os.Parcel
import android.os.Parcelable
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawEventType

class LuckyDrawRedeemData(
    val activityId: Int? = null,
    val pickupEndLeadTime: Int? = null,
    val redemptionStart: String? = null,
    val redemptionEnd: String? = null,
    val fromPendingBigPrize: Boolean = false,
    val isFixedPickUpPeriod: Boolean? = false,
    val pickUpDateStart: String? = null,
    val pickUpDateEnd: String? = null,
    val pickUpPeriod: Int? = null,
    val luckyDrawEventType: LuckyDrawEventType? = null,
    val stores: List<Int?>? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LuckyDrawRedeemData> {
        override fun createFromParcel(parcel: Parcel): LuckyDrawRedeemData {
            return LuckyDrawRedeemData(
                activityId = if (parcel.readInt() == 0) null else parcel.readInt(),
                pickupEndLeadTime = if (parcel.readInt() == 0) null else parcel.readInt(),
                redemptionStart = parcel.readString(),
                redemptionEnd = parcel.readString(),
                fromPendingBigPrize = parcel.readInt() != 0,
                isFixedPickUpPeriod = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                pickUpDateStart = parcel.readString(),
                pickUpDateEnd = parcel.readString(),
                pickUpPeriod = if (parcel.readInt() == 0) null else parcel.readInt(),
                luckyDrawEventType = parcel.readParcelable(LuckyDrawRedeemData::class.java.classLoader),
                stores = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The size is read only after the presence flag, and exactly that many flagged
                    // entries follow; a size of 0 gives an empty list, not null.
                    val size = parcel.readInt()
                    val list = ArrayList<Int?>(size)
                    var index = 0
                    while (index != size) {
                        list.add(if (parcel.readInt() == 0) null else parcel.readInt())
                        index++
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<LuckyDrawRedeemData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are written with a leading presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (activityId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(activityId)
        }
        if (pickupEndLeadTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pickupEndLeadTime)
        }
        dest.writeString(redemptionStart)
        dest.writeString(redemptionEnd)
        dest.writeInt(if (fromPendingBigPrize) 1 else 0)
        if (isFixedPickUpPeriod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isFixedPickUpPeriod) 1 else 0)
        }
        dest.writeString(pickUpDateStart)
        dest.writeString(pickUpDateEnd)
        if (pickUpPeriod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pickUpPeriod)
        }
        // writeParcelable also writes a marker for a null event type, which readParcelable turns
        // back into null.
        dest.writeParcelable(luckyDrawEventType, flags)
        if (stores == null) {
            dest.writeInt(0)
            // Returning here writes nothing after the 0 flag, which matches the reader skipping
            // the size when the flag is 0. For stores = [5, null], the tail written is 1, 2, 1, 5,
            // 0.
            return
        }
        dest.writeInt(1)
        dest.writeInt(stores.size)
        for (store in stores) {
            if (store == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(store)
            }
        }
    }
}
