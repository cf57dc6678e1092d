/*
 * Carries a redeemed reward's coupon id, name, image URL and remaining points, parsed by Gson and
 * made Parcelable for passing between Android components. writeToParcel and the nested Creator
 * must keep the same field order, and nullable numbers go as an int flag, 0 for null, then the
 * value.
 */
package com.pelnotro.loyalty.data.api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PointRedeemRewardResult(
    @SerializedName("couponId")
    val couponId: Int?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("remainingPoints")
    val remainingPoints: Double?,
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nullable values are written as a presence flag followed by the value
        if (couponId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(couponId)
        }
        dest.writeString(name)
        dest.writeString(imageUrl)
        // remainingPoints is the last field, so returning after its null flag writes nothing more
        // and matches the read side.
        if (remainingPoints == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeDouble(remainingPoints)
    }

    class Creator : Parcelable.Creator<PointRedeemRewardResult> {
        override fun createFromParcel(parcel: Parcel): PointRedeemRewardResult {
            return PointRedeemRewardResult(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<PointRedeemRewardResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcel machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PointRedeemRewardResult> = Creator()
    }
}
