/*
 * Describes a request to send festive gifts to a receiver phone number, with an OTP, the gifts, a
 * non-member flag and an optional greeting card id. The capitalised constructor properties also
 * get getters that Java sees as lower-case names, such as sendGifts(). GiftItem can travel through
 * a Parcel, and its write and read steps must keep the same field order.
 */
package com.pelnotro.loyalty.data.api.request.festiveEgifting

import android.os.Parcel
import android.os.Parcelable

class ShareFestiveEGiftingRequest(
    val ReceiverPhoneNo: String?,
    val OTPNo: String?,
    val SendGifts: List<GiftItem>,
    val ShareToNonMember: Boolean,
    val greetingCardId : Int?

) {
    /**
     * JvmName makes these getters appear to Java as sendGifts() and shareToNonMember(), and each
     * returns its constructor property.
     */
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
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(GiftType)
            dest.writeInt(GiftId)
            // A leading 0 marks a missing EventId, 1 a present one
            val eventId = EventId
            if (eventId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(eventId)
            }
            dest.writeInt(SendQty)
            dest.writeString(image)
            dest.writeInt(availableLeft)
        }

        companion object CREATOR : Parcelable.Creator<GiftItem> {
            /**
             * Reads fields in the same order writeToParcel wrote them, and for EventId it reads
             * the flag first. Ints 1 then 7 give EventId 7, while a lone 0 gives null and the next
             * int is read as SendQty.
             */
            override fun createFromParcel(
                parcel: Parcel
            ): GiftItem = GiftItem(
                GiftType = parcel.readInt(),
                GiftId = parcel.readInt(),
                EventId = if (parcel.readInt() == 0) null else parcel.readInt(),
                SendQty = parcel.readInt(),
                image = parcel.readString()!!,
                availableLeft = parcel.readInt()
            )

            override fun newArray(size: Int): Array<GiftItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
