/*
 * Holds an enroll response whose optional APIData carries three nullable strings, and makes both
 * levels Parcelable. The outer object writes 0 for a null Data, or 1 followed by APIData's fields.
 * Its creator reads that flag and hands the rest of the Parcel to APIData.CREATOR.
 */
package com.pelnotro.loyalty.data.api.response

import android.os.Parcel
import android.os.Parcelable

class CitiPointConversionEnrollResponse(
    val Data: APIData?
) : BaseResponse(), Parcelable {
    @get:JvmName("data") val data get() = Data
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CitiPointConversionEnrollResponse> {
            override fun createFromParcel(source: Parcel) = with(source) {
                CitiPointConversionEnrollResponse(
                    if (readInt() == 0) null else APIData.CREATOR.createFromParcel(source)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CitiPointConversionEnrollResponse?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val personalData = Data
        if (personalData == null) {
            writeInt(0)
        } else {
            writeInt(1)
            personalData.writeToParcel(dest, flags)
        }
    }

    data class APIData(
        val ApplicationUuId: String?,
        val ControlFlowId: String?,
        val OtpExpiredMessage: String?
    ) : Parcelable {
        @get:JvmName("applicationUuId") val applicationUuId get() = ApplicationUuId
        @get:JvmName("controlFlowId") val controlFlowId get() = ControlFlowId
        @get:JvmName("otpExpiredMessage") val otpExpiredMessage get() = OtpExpiredMessage
        companion object {
            @JvmField
            val CREATOR = object :
                Parcelable.Creator<APIData> {
                override fun createFromParcel(source: Parcel) = with(source) {
                    // The strings are read in the same order writeToParcel writes them; reordering
                    // either side would swap the values.
                    APIData(readString(), readString(), readString())
                }

                override fun newArray(size: Int) = arrayOfNulls<APIData?>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(ApplicationUuId)
            writeString(ControlFlowId)
            writeString(OtpExpiredMessage)
        }
    }
}
