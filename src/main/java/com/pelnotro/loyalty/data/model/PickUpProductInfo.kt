/*
 * Carries cart item ids, a pre-order flag and a total quantity between Android components as a
 * Parcelable. Each list is written as its size followed by that many ints, and createFromParcel
 * reads them back in the same order.
 */
package com.pelnotro.loyalty.data.model

import android.os.Parcel
import android.os.Parcelable

data class PickUpProductInfo(
    val allCartItemIds: List<Int>,
    val currentSectionCartItemIds: List<Int>,
    val cartContainPreOrderProducts: Boolean,
    val totalQty: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, ids [4, 9] are written as 2, 4, 9, and an empty list is written as just 0.
        dest.writeInt(allCartItemIds.size)
        for (itemId in allCartItemIds) {
            dest.writeInt(itemId)
        }
        dest.writeInt(currentSectionCartItemIds.size)
        for (itemId in currentSectionCartItemIds) {
            dest.writeInt(itemId)
        }
        dest.writeInt(if (cartContainPreOrderProducts) 1 else 0)
        dest.writeInt(totalQty)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PickUpProductInfo> {
        override fun createFromParcel(parcel: Parcel): PickUpProductInfo {
            val allCartItemIdsSize = parcel.readInt()
            // The size read here sets the list's capacity and the loop count, so it must be the
            // count writeToParcel wrote.
            val allCartItemIdsArray = ArrayList<Int>(allCartItemIdsSize)
            repeat(allCartItemIdsSize) {
                allCartItemIdsArray.add(parcel.readInt())
            }
            val currentSectionCartItemIds = parcel.readInt()
            val currentSectionCartItemIdsArray = ArrayList<Int>(currentSectionCartItemIds)
            repeat(currentSectionCartItemIds) {
                currentSectionCartItemIdsArray.add(parcel.readInt())
            }
            // The flag and the quantity come last because they follow both lists in the written
            // data.
            return PickUpProductInfo(
                allCartItemIdsArray,
                currentSectionCartItemIdsArray,
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PickUpProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}
