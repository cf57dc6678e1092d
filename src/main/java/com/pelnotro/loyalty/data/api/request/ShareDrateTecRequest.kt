/*
 * Models a request that sends stamps to a phone number, a non-member or a charity, with each
 * StampItem being Parcelable. The capitalized constructor properties are mirrored by lowercase
 * getters whose JVM names are fixed by @JvmName. A StampItem is rebuilt from a Parcel by reading
 * fields in exactly the order writeToParcel writes them.
 */
package com.pelnotro.loyalty.data.api.request

import android.os.Parcel
import android.os.Parcelable

class ShareDrateTecRequest(
    val ReceiverPhoneNo: String?,
    val OTPNo: String?,
    val SendStamps: List<StampItem>,
    val ShareToNonMember: Boolean,
    val ShareToCharityID: Int?
) {
    @get:JvmName("sendStamps") val sendStamps get() = SendStamps
    @get:JvmName("shareToNonMember") val shareToNonMember get() = ShareToNonMember
    data class StampItem(
        val StampId: Int,
        val SendQty: Int,
        val image: String,
        var availableLeft: Int,
        var PunchQty: Int,
        var BalanceShowOnCard: Int,
        val stampIcon: String? = null,
        val fromKakao: Boolean = false
    ) : Parcelable {
        @get:JvmName("sendQty") val sendQty get() = SendQty
        /**
         * The setter writes through to PunchQty, so both names share one stored value;
         * balanceShowOnCard below works the same way.
         */
        @get:JvmName("punchQty") @set:JvmName("punchQty") var punchQty: Int
            get() = PunchQty
            set(value) { PunchQty = value }
        @get:JvmName("balanceShowOnCard") @set:JvmName("balanceShowOnCard") var balanceShowOnCard: Int
            get() = BalanceShowOnCard
            set(value) { BalanceShowOnCard = value }
        /**
         * These reads must match the field order in writeToParcel. The image string is forced
         * non-null, so a null there makes this constructor throw.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt() != 0
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(StampId)
            parcel.writeInt(SendQty)
            parcel.writeString(image)
            parcel.writeInt(availableLeft)
            parcel.writeInt(PunchQty)
            parcel.writeInt(BalanceShowOnCard)
            parcel.writeString(stampIcon)
            // The Boolean travels as an int: 1 for true, 0 for false. It is read back as true for
            // any non-zero value.
            parcel.writeInt(if (fromKakao) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<StampItem> {
            override fun createFromParcel(parcel: Parcel): StampItem {
                return StampItem(parcel)
            }

            override fun newArray(size: Int): Array<StampItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
