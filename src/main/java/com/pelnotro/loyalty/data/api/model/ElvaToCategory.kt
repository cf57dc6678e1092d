/*
 * Category with nullable parent and child lists of Item, made Parcelable by hand. writeToParcel
 * writes each field in a fixed order, and Creator reads them back in that same order. Nullable
 * ints and lists get an int presence flag (0 for null, 1 for a value) before their data. Item uses
 * the same scheme, and Item.CREATOR is reused to read each list element, so both classes must keep
 * their write and read orders in step.
 */
package com.pelnotro.loyalty.data.api.model

import android.os.Parcel
import android.os.Parcelable
import app.ui.helpers.pickByLanguage

data class ElvaToCategory(
    val parents: List<Item?>?,
    val children: List<Item?>?,
    val id: Int?,
    val imageSubUrl: String?,
    val imageUrl: String?,
    val nameCn: String?,
    val nameEn: String?,
    val orderNo: Int?
) : Parcelable {

    val name
        get() = pickByLanguage(nameEn, nameCn)

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // List layout is a presence flag, then the size, then a flag per element followed by that
        // element's fields; readItems in Creator undoes exactly this.
        if(parents == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(parents.size)
            for (item in parents) {
                if (item == null) {
                    dest.writeInt(0)
                    // A null element writes only its 0 flag, so the reader must read no Item
                    // fields after a 0.
                    continue
                }
                dest.writeInt(1)
                item.writeToParcel(dest, flags)
            }
        }

        if(children == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(children.size)
            for (item in children) {
                if (item == null) {
                    dest.writeInt(0)
                    continue
                }
                dest.writeInt(1)
                item.writeToParcel(dest, flags)
            }
        }

        // writeInt takes no null, so a flag comes first: id = 7 writes 1 then 7, and a null id
        // writes a single 0.
        if (id == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        // writeString accepts null, so the strings need no presence flag.
        dest.writeString(imageSubUrl)
        dest.writeString(imageUrl)
        dest.writeString(nameCn)
        dest.writeString(nameEn)
        if (orderNo == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(orderNo)
        }
    }

    class Creator : Parcelable.Creator<ElvaToCategory> {
        /**
         * Kotlin evaluates arguments left to right, so these reads run in the write order; moving
         * a parameter or a write out of step shifts every later field.
         */
        override fun createFromParcel(p: Parcel): ElvaToCategory =
            ElvaToCategory(
          readItems(p),
          readItems(p),
          if(p.readInt() == 0) null else p.readInt(),
          p.readString(),
                p.readString(),
                p.readString(),
                p.readString(),
                if(p.readInt() == 0) null else p.readInt()
            )

        override fun newArray(size: Int): Array<ElvaToCategory?> = arrayOfNulls(size)

        // A presence flag, then the size, then a presence flag before each item
        private fun readItems(p: Parcel): List<Item?>? {
            // A 0 flag means the list was null, and no size follows.
            if (p.readInt() == 0) return null
            val size = p.readInt()
            val list = ArrayList<Item?>(size)
            for (index in 0 until size) {
                // Item.CREATOR reads the fields that Item.writeToParcel wrote inline into this
                // same parcel.
                list.add(if (p.readInt() == 0) null else Item.CREATOR.createFromParcel(p))
            }
            return list
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ElvaToCategory> = Creator()
    }

  /**
   * Same flag scheme as the outer fields but without nested lists; one Item's layout is flag+id,
   * four strings, then flag+orderNo.
   */
  data class Item(
      val id: Int?,
      val imageSubUrl: String?,
      val imageUrl: String?,
      val nameCn: String?,
      val nameEn: String?,
      val orderNo: Int?
  ) : Parcelable {

      val name
          get() = pickByLanguage(nameEn, nameCn)

      override fun describeContents() = 0

      override fun writeToParcel(dest: Parcel, flags: Int) {
          if (id == null) dest.writeInt(0)
          else {
              dest.writeInt(1)
              dest.writeInt(id)
          }
          dest.writeString(imageSubUrl)
          dest.writeString(imageUrl)
          dest.writeString(nameCn)
          dest.writeString(nameEn)
          if (orderNo == null) dest.writeInt(0)
          else {
              dest.writeInt(1)
              dest.writeInt(orderNo)
          }
      }

      class Creator : Parcelable.Creator<Item> {
          /**
           * Reads mirror writeToParcel above: a flag before id and orderNo, and none before the
           * strings.
           */
          override fun createFromParcel(p: Parcel): Item =
              Item(
                  if (p.readInt() == 0) null else p.readInt(),
                  p.readString(),
                  p.readString(),
                  p.readString(),
                  p.readString(),
                  if (p.readInt() == 0) null else p.readInt()
              )

          override fun newArray(size: Int): Array<Item?> = arrayOfNulls(size)
      }

      companion object {
          @JvmField val CREATOR: Parcelable.Creator<Item> = Creator()
      }
  }
}
