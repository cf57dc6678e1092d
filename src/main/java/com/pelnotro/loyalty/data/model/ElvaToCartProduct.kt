/*
 * Describes a cart product with its ids, display info and selection state, and writes it to and
 * reads it from an Android Parcel by hand. The outer writeToParcel writes the four nullable ids
 * and the section id, then hands off to Info and then State. createFromParcel reads them back in
 * exactly that order, so any new field must be written and read at the same position. State embeds
 * a ValidationState, which is either the Valid singleton or an Invalid that carries an error
 * message and four flags.
 */
package com.pelnotro.loyalty.data.model

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

data class ElvaToCartProduct(
    val cartItemId: Int?,
    val productId: Int?,
    val productTypeId: Int?,
    val productGroupId: Int?,
    val sectionId: String?,
    val info: Info,
    val state: State
) : Parcelable {
    /**
     * Holds the product's display data. maxQty uses the same presence-flag encoding as the outer
     * ids, and price travels as a Serializable so that a null BigDecimal comes back as null.
     */
    data class Info(
        val coverImageUrl: String?,
        val productName: String?,
        val price: BigDecimal?,
        val maxQty: Int?,
        val attrs: List<String>
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info {
                // Reads fields in the order writeToParcel wrote them. The maxQty expression always
                // reads the flag int, and reads a second int for the value only when the flag is
                // non-zero.
                return Info(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as BigDecimal?,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(coverImageUrl)
            dest.writeString(productName)
            dest.writeSerializable(price)
            if (maxQty == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(maxQty)
            }
            // The !! in createFromParcel relies on a list having been written here, which the
            // non-nullable attrs type ensures.
            dest.writeStringList(attrs)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    /**
     * The defaults make a new item checked, not revealed and not a favorite. Booleans are written
     * as 1 or 0, and any non-zero int reads back as true.
     */
    data class State(
        val isRevealed: Boolean = false,
        val isChecked: Boolean = true,
        val isFavorite: Boolean = false,
        val quantity: Int,
        val validationState: ValidationState
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                // readParcelable uses this class loader to find the concrete ValidationState
                // subclass by the class name that writeParcelable stores before the fields, so
                // Valid and Invalid need no tag of their own.
                return State(
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readParcelable(State::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<State?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (isRevealed) 1 else 0)
            dest.writeInt(if (isChecked) 1 else 0)
            dest.writeInt(if (isFavorite) 1 else 0)
            dest.writeInt(quantity)
            dest.writeParcelable(validationState, flags)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    sealed class ValidationState() : Parcelable {
        data class Invalid(
            val errorMessage: String,
            val allowProceed: Boolean = false,
            val backToCart: Boolean = false,
            val isDetailNavigationEnabled: Boolean = true,
            val resetAutoSelectCoupon: Boolean = false
        ) : ValidationState() {
            companion object CREATOR : Parcelable.Creator<Invalid> {
                /**
                 * The !! fails if the string read is null; the non-null errorMessage keeps
                 * writeToParcel from writing one.
                 */
                override fun createFromParcel(parcel: Parcel): Invalid {
                    return Invalid(
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<Invalid?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeString(errorMessage)
                dest.writeInt(if (allowProceed) 1 else 0)
                dest.writeInt(if (backToCart) 1 else 0)
                dest.writeInt(if (isDetailNavigationEnabled) 1 else 0)
                dest.writeInt(if (resetAutoSelectCoupon) 1 else 0)
            }

            override fun describeContents(): Int {
                return 0
            }
        }

        object Valid : ValidationState() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Valid has no fields, so it writes a single placeholder int. createFromParcel
                // must read that int back to keep the parcel position aligned for whatever
                // follows.
                dest.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Valid> = object : Parcelable.Creator<Valid> {
                override fun createFromParcel(parcel: Parcel): Valid {
                    parcel.readInt()
                    // Returns the shared singleton, so comparing by identity with Valid still
                    // works after unparceling.
                    return Valid
                }

                override fun newArray(size: Int): Array<Valid?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Rebuilds the object by reading exactly the sequence that writeToParcel produces; a read out
     * of order would shift every later field.
     */
    companion object CREATOR : Parcelable.Creator<ElvaToCartProduct> {
        override fun createFromParcel(parcel: Parcel): ElvaToCartProduct {
            // For example, a cartItemId of 42 is written as 1 then 42, so readInt() returns 1 and
            // the second readInt() yields 42. A null id writes only 0, so no second int is read.
            return ElvaToCartProduct(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
            Info.createFromParcel(parcel),
            State.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ElvaToCartProduct?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable id is written as a presence flag followed by its value.
        if (cartItemId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cartItemId)
        }
        if (productId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(productId)
        }
        if (productTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(productTypeId)
        }
        if (productGroupId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(productGroupId)
        }
        dest.writeString(sectionId)
        // Info and State are written inline rather than with writeParcelable, so no class name
        // comes before them, and CREATOR must call their createFromParcel directly, in this same
        // order.
        info.writeToParcel(dest, flags)
        state.writeToParcel(dest, flags)
    }
}
