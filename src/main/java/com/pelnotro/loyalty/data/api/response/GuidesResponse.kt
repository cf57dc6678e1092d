/*
 * Holds a list of guide entries and moves it through an Android Parcel; each entry has a title,
 * body and image list, plus an _En copy of each. The response writes a count and then each entry's
 * fields. Its CREATOR reads the count back and rebuilds that many entries, in the same order, with
 * the entry's own CREATOR.
 */
package com.pelnotro.loyalty.data.api.response

import android.os.Parcel
import android.os.Parcelable

class GuidesResponse(
    val Data : List<GuidesData>
) : BaseResponse(), Parcelable {
    @get:JvmName("data") val data get() = Data

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many entries follow; for two guides
        // the parcel holds 2 and then two entry records.
        dest.writeInt(Data.size)
        Data.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GuidesResponse> {
        override fun createFromParcel(parcel: Parcel): GuidesResponse {
            val size : Int = parcel.readInt()
            val dataList : MutableList<GuidesData> = mutableListOf()
            repeat(size) {
                // Index it runs from 0 to size-1 and always equals the list's current size, so
                // add(it, ...) appends; each call consumes one entry's fields from the parcel.
                dataList.add(it, GuidesData.CREATOR.createFromParcel(parcel))
            }
            return GuidesResponse(dataList)
        }

        override fun newArray(size: Int): Array<GuidesResponse?> {
            return arrayOfNulls(size)
        }
    }


    data class GuidesData(
        val ID : Int,
        val CreatedTime : String,
        val Identification : String,
        val Title : String,
        val Body : String,
        val Title_En : String,
        val Body_En : String,
        val Images : List<String>,
        val Images_En : List<String>
    ): Parcelable {
        val id get() = ID
        @get:JvmName("createdTime") val createdTime get() = CreatedTime
        @get:JvmName("title") val title get() = Title
        @get:JvmName("body") val body get() = Body
        @get:JvmName("title_En") val title_En get() = Title_En
        @get:JvmName("images") val images get() = Images
        @get:JvmName("images_En") val images_En get() = Images_En

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The write order must match the order in which createFromParcel passes the constructor
         * arguments, since reordering or adding a field on one side shifts every later read.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(ID)
            dest.writeString(CreatedTime)
            dest.writeString(Identification)
            dest.writeString(Title)
            dest.writeString(Body)
            dest.writeString(Title_En)
            dest.writeString(Body_En)
            dest.writeStringList(Images)
            dest.writeStringList(Images_En)
        }

        companion object CREATOR : Parcelable.Creator<GuidesData> {
            override fun createFromParcel(parcel: Parcel): GuidesData {
                // Each string and list read is forced non-null with !!, so a null at any of those
                // parcel positions throws NullPointerException here.
                return GuidesData(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<GuidesData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
