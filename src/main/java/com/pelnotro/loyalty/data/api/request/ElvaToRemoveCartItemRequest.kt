/*
 * Holds an optional product id, quantity and remove-all flag, and converts them to an Android
 * Parcel and back. Each nullable field is written as a 0/1 presence int, followed by its value
 * only when present. createFromParcel must read the fields back in exactly the same order.
 */
package com.pelnotro.loyalty.data.api.request

data class ElvaToRemoveCartItemRequest(
  val productId: Int? = null,
  val quantity: Int? = null,
  val removeAll: Boolean? = null
) : android.os.Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
    if (productId == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(productId)
    }
    if (quantity == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(quantity)
    }
    if (removeAll == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The Boolean goes out as an int, 1 for true. On reading, any nonzero value becomes true.
      dest.writeInt(if (removeAll) 1 else 0)
    }
  }

  companion object CREATOR : android.os.Parcelable.Creator<ElvaToRemoveCartItemRequest> {
    override fun createFromParcel(parcel: android.os.Parcel): ElvaToRemoveCartItemRequest {
      return ElvaToRemoveCartItemRequest(
          if (parcel.readInt() == 0) null else parcel.readInt(),
          if (parcel.readInt() == 0) null else parcel.readInt(),
          if (parcel.readInt() == 0) null else parcel.readInt() != 0,
      )
    }

    override fun newArray(size: Int): Array<ElvaToRemoveCartItemRequest?> {
      return arrayOfNulls(size)
    }
  }
}
