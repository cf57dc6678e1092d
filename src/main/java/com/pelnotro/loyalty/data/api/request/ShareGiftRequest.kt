/*
 * Models a request that sends gifts to a phone number or a non-member, with each GiftItem being
 * Parcelable. Lowercase getters with fixed JVM names mirror the capitalized properties. A GiftItem
 * is written to a Parcel field by field and rebuilt by reading in the same order. The nullable
 * EventId is encoded as a presence flag, followed by the value only when it is present.
 */
package com.pelnotro.loyalty.data.api.request

import android.os.Parcel
import android.os.Parcelable

class ShareGiftRequest(
    val ReceiverPhoneNo: String?,
    val OTPNo: String?,
    val SendGifts: List<GiftItem>,
    val ShareToNonMember: Boolean
) {
    @get:JvmName("sendGifts") val sendGifts get() = SendGifts
    @get:JvmName("shareToNonMember") val shareToNonMember get() = ShareToNonMember
    data class GiftItem(
        val GiftType: Int,
        val GiftId: Int,
        val EventId: Int?,
        val SendQty: Int,
        val image: String,
        var availableLeft: Int
    ) : Parcelable {
        @get:JvmName("giftType") val giftType get() = GiftType
        @get:JvmName("giftId") val giftId get() = GiftId
        @get:JvmName("sendQty") val sendQty get() = SendQty
        /**
         * For EventId the flag is read first, and when it is 0 the second read is skipped. For
         * example, a null id writes only 0, so the next int read is SendQty.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(GiftType)
            parcel.writeInt(GiftId)
            // A presence flag precedes the optional EventId
            val eventId = EventId
            if (eventId == null) {
                parcel.writeInt(0)
            } else {
                // A non-zero flag and then the value, matching the constructor's two reads.
                parcel.writeInt(1)
                parcel.writeInt(eventId)
            }
            parcel.writeInt(SendQty)
            parcel.writeString(image)
            parcel.writeInt(availableLeft)
        }

        override fun describeContents(): Int {return 0}

        companion object CREATOR : Parcelable.Creator<GiftItem> {
            override fun createFromParcel(parcel: Parcel): GiftItem {
                return GiftItem(parcel)
            }

            override fun newArray(size: Int): Array<GiftItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
