/*
 * Carries one product attribute choice, an optional id plus a value, across Android Parcels.
 * writeToParcel writes a presence flag, then the id if it is set, then the value. Creator must
 * read them back in exactly that order, or every later field is read from the wrong place.
 */
package com.pelnotro.loyalty.data.model

import android.os.Parcel
import android.os.Parcelable

data class ElvaToProductAttributeSelection(
    val attributeId: Int?,
    val value: String?,
) : Parcelable {

    class Creator : Parcelable.Creator<ElvaToProductAttributeSelection> {
        override fun createFromParcel(parcel: Parcel): ElvaToProductAttributeSelection {
            // A leading 0 marks a missing attribute id
            val attributeId = if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            }
            return ElvaToProductAttributeSelection(
                attributeId = attributeId,
                value = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ElvaToProductAttributeSelection?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<ElvaToProductAttributeSelection> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (attributeId == null) {
                writeInt(0)
            } else {
                // Flag 1 tells createFromParcel that the next int is the id; for example, id 7 is
                // written as 1 then 7.
                writeInt(1)
                writeInt(attributeId)
            }
            writeString(value)
        }
    }
}
