/*
 * Holds one e-gifting cart entry and implements Parcelable by hand, so it can be passed between
 * Android components. writeToParcel and CREATOR.createFromParcel must handle the same fields in
 * the same order: cartItemId, product, validationState, then quantity. Any change to one side
 * needs the same change on the other.
 */
package com.pelnotro.loyalty.data.model.enumeration

import android.os.Parcel
import android.os.Parcelable

import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopCartResponse
import com.pelnotro.loyalty.data.model.egifting.EGiftingCartItemState

class EGiftingCartItemModel constructor(
    val cartItemId: Int? = null,
    val product: EGiftingDigitalEShopCartResponse.CartItem.Product,
    val validationState: EGiftingCartItemState? = null,
    val quantity: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable Int is written as a presence flag followed by its value only when it is
        // present. For example, 7 is written as 1 then 7, and null is written as 0 alone.
        cartItemId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        // product and validationState go through writeValue, and the reads cast them back using
        // this class's class loader.
        parcel.writeValue(product)
        parcel.writeValue(validationState)
        quantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EGiftingCartItemModel> {
        override fun createFromParcel(parcel: Parcel): EGiftingCartItemModel {
            // Mirrors writeToParcel. A 0 flag gives null without reading a value, and otherwise
            // the next Int is the value. The first check tests == 0 and the second tests != 0,
            // which pick the same branches.
            return EGiftingCartItemModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readValue(EGiftingCartItemModel::class.java.classLoader) as EGiftingDigitalEShopCartResponse.CartItem.Product,
                parcel.readValue(EGiftingCartItemModel::class.java.classLoader) as EGiftingCartItemState?,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<EGiftingCartItemModel?> {
            return arrayOfNulls(size)
        }
    }

   /**
    * Converts this string from DateFormatter.ElvaToAPIDateFormat into DateFormatter.ddMMYYYY by
    * calling transform.
    */
   private fun String.convertToDisplayDate(): String? {
        return DateFormatter.ElvaToAPIDateFormat.transform(
            this,
            DateFormatter.ddMMYYYY
        )
    }
}
