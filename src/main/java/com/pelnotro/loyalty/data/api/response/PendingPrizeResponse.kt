/*
 * Carries a pending prize's pickup and redemption windows and its store list, and moves them
 * through an Android Parcel. Each nullable Int or Boolean is written as a presence flag, 0 for
 * null or 1 for present, followed by its value, with booleans written as 1 or 0. Strings go out
 * directly, since Parcel's writeString records null itself. createFromParcel reads the fields in
 * exactly the order writeToParcel writes them, so adding or reordering a property needs the same
 * change on both sides.
 */
package com.pelnotro.loyalty.data.api.response

import android.os.Parcel
import android.os.Parcelable

class PendingPrizeResponse(
    val activityId: Int?,
    val isFixedPickUpPeriod: Boolean?,
    val isPending: Boolean?,
    val pickUpDateEnd: String?,
    val pickUpDateStart: String?,
    val pickUpPeriod: Int?,
    val pickupEndLeadTime: Int?,
    val prizeItemId: Int?,
    val redemptionEnd: String?,
    val redemptionStart: String?,
    val stores: List<Store?>?
) : Parcelable {

    /**
     * Holds a store's Cn and En address and location strings and its number, parcelled with the
     * same flag-then-value scheme.
     */
    data class Store(
        val addressCn: String?,
        val addressEn: String?,
        val locationCn: String?,
        val locationEn: String?,
        val storeNo: Int?
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<Store> {
            override fun createFromParcel(parcel: Parcel): Store {
                // For storeNo, the second readInt runs only when the flag is nonzero: flag 1 then
                // 42 gives 42, while flag 0 gives null and consumes one int.
                return Store(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<Store?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(this@Store.addressCn)
                writeString(this@Store.addressEn)
                writeString(this@Store.locationCn)
                writeString(this@Store.locationEn)
                // let returns the non-null Unit from writeInt, so the elvis branch writes 0 only
                // when storeNo itself is null.
                storeNo?.let {
                    writeInt(1)
                    writeInt(it)
                } ?: writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<PendingPrizeResponse> {
        override fun createFromParcel(parcel: Parcel): PendingPrizeResponse {
            with(parcel) {
                // A nullable Boolean takes two ints, flag then value compared with 0, so 1,1 gives
                // true, 1,0 gives false and a lone 0 gives null.
                return PendingPrizeResponse(
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt(),
                    readString(),
                    readString(),
                    if (readInt() == 0) null else {
                        // Element count, then a presence flag before each store
                        val size = readInt()
                        // Presized to the written count; a null slot keeps its position because
                        // its 0 flag is read with no Store data after it.
                        val list = ArrayList<Store?>(size)
                        for (i in 0 until size) {
                            // Passing this parcel lets Store continue reading at the current
                            // position.
                            list.add(if (readInt() == 0) null else Store.createFromParcel(this))
                        }
                        list
                    }
                )
            }
        }

        override fun newArray(size: Int): Array<PendingPrizeResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // activityId 7 writes 1 then 7, while null writes only 0, which the reader's flag
            // check relies on.
            activityId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            // Written as flag 1 and then 1 for true or 0 for false, matching the reader's
            // readInt() != 0.
            isFixedPickUpPeriod?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            isPending?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            // Strings need no flag because readString returns null for a null that writeString
            // recorded.
            writeString(this@PendingPrizeResponse.pickUpDateEnd)
            writeString(this@PendingPrizeResponse.pickUpDateStart)
            pickUpPeriod?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            pickupEndLeadTime?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            prizeItemId?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeString(this@PendingPrizeResponse.redemptionEnd)
            writeString(this@PendingPrizeResponse.redemptionStart)
            // The layout is flag, count, then a flag and the store's own fields for each element;
            // for [storeA, null] it writes 1, 2, 1, storeA's fields, 0.
            stores?.let {
                writeInt(1)
                writeInt(it.size)
                for (store in it) {
                    if (store == null) {
                        writeInt(0)
                    } else {
                        writeInt(1)
                        // Store writes its fields inline with no class name, so the reader must
                        // call Store.createFromParcel directly.
                        store.writeToParcel(this, flags)
                    }
                }
            } ?: writeInt(0)
        }
    }
}
