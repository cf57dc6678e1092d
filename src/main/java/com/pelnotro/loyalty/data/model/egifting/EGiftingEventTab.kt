/*
 * Defines the four tabs of the e-gifting screen as singletons, each with a numeric value, an icon
 * drawable id and a title string id. Each object implements Parcelable by hand: writeToParcel puts
 * one int, and the matching CREATOR reads that int back and returns the same singleton, so
 * identity holds after a round trip. The values run Home 0, Brand 1, Voucher 2, Receipt 3, which
 * is not the order the objects are declared in.
 */
package com.pelnotro.loyalty.data.model.egifting

import android.os.Parcel
import android.os.Parcelable
import com.pelnotro.loyalty.R

sealed class EGiftingEventTab(val value: Int, val icon: Int, val title: Int): Parcelable {
    object Brand: EGiftingEventTab(1, R.drawable.selector_egifting_product, R.string.e_gifting_tab_product) {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Brand> {
            // Reads and ignores the int so the parcel moves past what writeToParcel wrote, then
            // returns the singleton.
            override fun createFromParcel(parcel: Parcel) = parcel.readInt().let { Brand }
            override fun newArray(size: Int) = arrayOfNulls<Brand>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes one int, which must stay paired with the single readInt in CREATOR.
            dest.writeInt(1)
        }
    }
    object Home: EGiftingEventTab(0, R.drawable.selector_egifting_home, R.string.e_gifting_tab_gift_card) {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Home> {
            override fun createFromParcel(parcel: Parcel) = parcel.readInt().let { Home }
            override fun newArray(size: Int) = arrayOfNulls<Home>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
    object Receipt: EGiftingEventTab(3, R.drawable.selector_preorder_receipt, R.string.e_gifting_tab_receipt) {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Receipt> {
            override fun createFromParcel(parcel: Parcel) = parcel.readInt().let { Receipt }
            override fun newArray(size: Int) = arrayOfNulls<Receipt>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
    object Voucher: EGiftingEventTab(2, R.drawable.selector_preorder_voucher, R.string.e_gifting_tab_voucher) {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Voucher> {
            override fun createFromParcel(parcel: Parcel) = parcel.readInt().let { Voucher }
            override fun newArray(size: Int) = arrayOfNulls<Voucher>(size)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }
    }
}
