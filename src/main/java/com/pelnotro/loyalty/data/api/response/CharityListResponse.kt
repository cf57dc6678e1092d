/*
 * Wraps a list of charity records from an API response and makes the list and each record
 * Parcelable, so they can be passed through a Parcel. The outer writer puts the record count
 * first, then each record's own fields. The reader reads that count and calls CharityModel.CREATOR
 * once per record, so both sides must stay in step. Each record writes a fixed sequence of flagged
 * ints and strings that its creator reads back in the same order.
 */
package com.pelnotro.loyalty.data.api.response

import android.os.Parcel
import android.os.Parcelable

data class CharityListResponse(val Data: List<CharityModel>) :
    BaseResponse(), Parcelable {
    /**
     * The JvmName gives this alias the JVM getter data(), since a plain getData() would clash with
     * the getter of Data.
     */
    @get:JvmName("data") val data get() = Data
    companion object {
        @JvmField
        val CREATOR = object :
            Parcelable.Creator<CharityListResponse> {
            override fun createFromParcel(source: Parcel) = with(source) {
                // The List initializer runs once per index in order, so each call reads the next
                // record; a count of 0 reads nothing and yields an empty list.
                val data = List<CharityModel>(readInt()) {
                    CharityModel.CREATOR.createFromParcel(source)
                }
                CharityListResponse(data)
            }

            override fun newArray(size: Int) = arrayOfNulls<CharityListResponse?>(size)
        }
    }

    override fun describeContents() = 0

    /**
     * The write order must mirror createFromParcel: the count first, then each record's fields in
     * list order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val destice = Data
        writeInt(destice.size)
        destice.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    data class CharityModel(
        val AssociateMemberSystemID: Int? = null,
        val CharityIRNumber: String? = null,
        val CreatedTime: String? = null,
        val CharityPhone: String? = null,
        val ID: Int? = null,
        val Logo: String? = null,
        val Name: String? = null,
        val NameEn: String? = null,
        val OrderID: Int? = null,
        val ValidEndTime: String? = null,
        val ValidStartTime: String? = null
    ) : Parcelable {
        @get:JvmName("createdTime") val createdTime get() = CreatedTime
        @get:JvmName("charityPhone") val charityPhone get() = CharityPhone
        /**
         * This alias needs no JvmName because its getter getId() differs by case from ID's
         * getID().
         */
        val id get() = ID
        @get:JvmName("logo") val logo get() = Logo
        @get:JvmName("name") val name get() = Name
        @get:JvmName("nameEn") val nameEn get() = NameEn
        override fun describeContents() = 0

        // Nullable ints are written as a presence flag followed by the value
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // For example, ID = 7 writes 1 then 7, while a null ID writes only 0, so the reader
            // skips the value read.
            if (AssociateMemberSystemID == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(AssociateMemberSystemID)
            }
            writeString(CharityIRNumber)
            writeString(CreatedTime)
            writeString(CharityPhone)
            if (ID == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(ID)
            }
            writeString(Logo)
            writeString(Name)
            writeString(NameEn)
            if (OrderID == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(OrderID)
            }
            writeString(ValidEndTime)
            writeString(ValidStartTime)
        }

        companion object {
            @JvmField
            val CREATOR = object :
                Parcelable.Creator<CharityModel> {
                override fun createFromParcel(source: Parcel) = with(source) {
                    // The arguments are positional in field order, so the three flagged ints fall
                    // at positions 1, 5 and 9, matching the writes for AssociateMemberSystemID, ID
                    // and OrderID.
                    CharityModel(
                        readInt().run {
                            // Any nonzero flag counts as present, though the writer only ever
                            // emits 0 or 1.
                            if (this == 0) {
                                null
                            } else {
                                readInt()
                            }
                        },
                        readString(),
                        readString(),
                        readString(),
                        readInt().run {
                            if (this == 0) {
                                null
                            } else {
                                readInt()
                            }
                        },
                        readString(),
                        readString(),
                        readString(),
                        readInt().run {
                            if (this == 0) {
                                null
                            } else {
                                readInt()
                            }
                        },
                        readString(),
                        readString()
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<CharityModel?>(size)
            }
        }
    }
}
