/*
 * Makes a list of startup banners, each an image and a redirect URL, passable through an Android
 * Parcel. writeToParcel writes the list size and then each item's two strings in order.
 * createFromParcel reads that count and rebuilds each item through the item CREATOR, so both sides
 * must keep the same field order.
 */
package com.pelnotro.loyalty.data.api.response

import android.os.Parcel
import android.os.Parcelable

class NewStartUpBannerResponse : ArrayList<NewStartUpBannerResponse.NewStartUpBannerResponseItem>(), Parcelable {

    data class NewStartUpBannerResponseItem(
        val image: String,
        val redirectUrl: String
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<NewStartUpBannerResponseItem> {
            override fun createFromParcel(parcel: Parcel): NewStartUpBannerResponseItem {
                // Reads image and then redirectUrl, the order writeToParcel writes them; the
                // non-null fields mean neither string is written as null for the !! to reject.
                return NewStartUpBannerResponseItem(
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<NewStartUpBannerResponseItem?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            // No file descriptors are written, so no special content flags are reported.
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(this@NewStartUpBannerResponseItem.image)
                writeString(this@NewStartUpBannerResponseItem.redirectUrl)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<NewStartUpBannerResponse> {
        override fun createFromParcel(parcel: Parcel): NewStartUpBannerResponse {
            with(parcel) {
                // Reads the count and then each item, as writeToParcel writes them, so the parcel
                // position stays aligned for whatever is read next.
                val count = readInt()
                return NewStartUpBannerResponse().apply {
                    repeat(count) { add(NewStartUpBannerResponseItem.createFromParcel(parcel)) }
                }
            }
        }

        override fun newArray(size: Int): Array<NewStartUpBannerResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The leading count tells createFromParcel how many items follow, so two banners write
            // 2 and then four strings.
            writeInt(this@NewStartUpBannerResponse.size)
            // Items are written inline with no per-item null flag, because the list's element type
            // is non-null.
            this@NewStartUpBannerResponse.forEach { it.writeToParcel(this, flags) }
        }
    }
}
