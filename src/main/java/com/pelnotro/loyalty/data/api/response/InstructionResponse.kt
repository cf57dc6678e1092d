/*
 * Carries a list of instruction entries through an Android Parcel, using the same
 * count-then-records layout as the guides response. Each entry holds default and _En image
 * strings, a display start and end time, an order number, a creation time and an ID. On the way
 * back the CREATOR reads the count and builds that many entries through the nested CREATOR.
 */
package com.pelnotro.loyalty.data.api.response

import android.os.Parcel
import android.os.Parcelable

class InstructionResponse(
    val Data : List<InstructionData>
) : BaseResponse(), Parcelable {
    @get:JvmName("data") val data get() = Data
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The size prefix tells createFromParcel how many InstructionData records to read; an
        // empty list writes only 0, and reading it yields an empty list.
        dest.writeInt(Data.size)
        Data.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<InstructionResponse> {
        override fun createFromParcel(parcel: Parcel): InstructionResponse {
            val size = parcel.readInt()
            val instructions = mutableListOf<InstructionData>()
            repeat(size) {
                // Because it equals the list's current size on each pass, add(it, ...) appends, so
                // entries keep the order in which they were written.
                instructions.add(it, InstructionData.CREATOR.createFromParcel(parcel))
            }
            return InstructionResponse(instructions)
        }

        override fun newArray(size: Int): Array<InstructionResponse?> {
            return arrayOfNulls(size)
        }
    }

    data class InstructionData(
        val Image : String,
        val Image_En : String,
        val DisplayStartTime : String,
        val DisplayEndTime: String,
        val OrderID : Int,
        val CreatedTime : String,
        val ID : Int
    ) : Parcelable {
        @get:JvmName("image") val image get() = Image
        @get:JvmName("image_En") val image_En get() = Image_En
        @get:JvmName("createdTime") val createdTime get() = CreatedTime
        val id get() = ID
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is four strings, an int, a string, then an int, and createFromParcel reads
         * these in exactly this order; ID comes last here, unlike in the guide entries.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(Image)
            dest.writeString(Image_En)
            dest.writeString(DisplayStartTime)
            dest.writeString(DisplayEndTime)
            dest.writeInt(OrderID)
            dest.writeString(CreatedTime)
            dest.writeInt(ID)
        }

        companion object CREATOR : Parcelable.Creator<InstructionData> {
            /**
             * The fifth and seventh reads are readInt calls that map to OrderID and ID, and every
             * string read is forced non-null with !!, so a null written at any string position
             * throws on read.
             */
            override fun createFromParcel(parcel: Parcel): InstructionData {
                return InstructionData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<InstructionData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
