/*
 * Holds pick-up window strings, a store number, an update-others flag and two lists of int ids,
 * and writes them to an Android Parcel and rebuilds them in the same field order. Strings are
 * written directly with writeString. The other nullable fields get a 0/1 presence int first. Lists
 * add their size before their elements, and the creator reads that size back to rebuild each
 * ArrayList.
 */
package com.pelnotro.loyalty.data.api.request

import java.util.ArrayList

data class ElvaToUpdateCartItemRequest(
  val pickUpDateEnd: String? = null,
  val pickUpDateStart: String? = null,
  val storeNo: Int? = null,
  val isUpdateOthers: Boolean? = null,
  val itemIds: List<Int>? = null,
  val updateItems: List<Int>? = null
) : android.os.Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    dest.writeString(pickUpDateEnd)
    dest.writeString(pickUpDateStart)
    if (storeNo == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(storeNo)
    }
    if (isUpdateOthers == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(if (isUpdateOthers) 1 else 0)
    }
    // For itemIds [4, 9] the parcel gets 1, 2, 4, 9; for null it gets only 0.
    if (itemIds == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(itemIds.size)
      for (item in itemIds) {
        dest.writeInt(item)
      }
    }
    if (updateItems == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(updateItems.size)
      for (item in updateItems) {
        dest.writeInt(item)
      }
    }
  }

  companion object CREATOR : android.os.Parcelable.Creator<ElvaToUpdateCartItemRequest> {
    override fun createFromParcel(parcel: android.os.Parcel): ElvaToUpdateCartItemRequest {
      // Arguments are evaluated left to right, so the readInt calls consume the parcel in the
      // exact sequence writeToParcel produced. Reordering either side misaligns every later field.
      return ElvaToUpdateCartItemRequest(
          parcel.readString(),
          parcel.readString(),
          if (parcel.readInt() == 0) null else parcel.readInt(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
          if (parcel.readInt() == 0) {
            null
          } else {
            val size = parcel.readInt()
            ArrayList<Int>(size).apply {
              repeat(size) {
                add(parcel.readInt())
              }
            }
          },
          if (parcel.readInt() == 0) {
            null
          } else {
            // The size prefix sets both the ArrayList capacity and the repeat count.
            val size = parcel.readInt()
            ArrayList<Int>(size).apply {
              repeat(size) {
                add(parcel.readInt())
              }
            }
          },
      )
    }

    override fun newArray(size: Int): Array<ElvaToUpdateCartItemRequest?> {
      return arrayOfNulls(size)
    }
  }
}
