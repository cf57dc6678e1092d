/*
 * Represents the pickup-store choice as one of three states: any store, no store, or a selected
 * store with an optional address and id. Each variant implements Parcelable by hand, though the
 * sealed parent does not. The two singletons write one marker int and return their own instance
 * when read, so identity checks still work. Selected writes its address, then a presence flag,
 * then the id. A Parcel is read in order, so each variant's write and read steps must stay in
 * step.
 */
package com.pelnotro.loyalty.data.model

import android.os.Parcel
import android.os.Parcelable

sealed class ElvaToPickUpStoreState {
    object Any : ElvaToPickUpStoreState(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This marker int is never checked, but createFromParcel reads it back, so both sides
            // consume the same number of bytes.
            dest.writeInt(1)
        }




        @JvmField
        val CREATOR: Parcelable.Creator<com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Any> = object : Parcelable.Creator<com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Any> {

            override fun createFromParcel(parcel: Parcel) : com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Any {
                parcel.readInt()
                // Returning the singleton rather than building a new object keeps `is` and `==`
                // checks against Any valid after unparceling.
                return Any
            }

            override fun newArray(size: Int): Array<com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Any?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Empty : ElvaToPickUpStoreState(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }




        @JvmField
        val CREATOR: Parcelable.Creator<com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Empty> = object : Parcelable.Creator<com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Empty> {

            override fun createFromParcel(parcel: Parcel) : com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Empty {
                parcel.readInt()
                // As with Any, the marker is read and dropped, and the single instance is
                // returned.
                return Empty
            }

            override fun newArray(size: Int): Array<com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Empty?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Selected is a plain class, not a data class, so two instances with equal fields are not
     * equal.
     */
    class Selected(
        val storeAddress: String?,
        val storeId: Int?
    ) : ElvaToPickUpStoreState(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is the address, then 0 for a null id, or 1 followed by the id. For example,
         * id 7 writes address, 1, 7, and a null id writes address, 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(storeAddress)
            if (storeId == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(storeId)
            }
        }




        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Selected> = object : Parcelable.Creator<com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Selected> {

                override fun createFromParcel(parcel: Parcel) : com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Selected {
                    val storeAddress = parcel.readString()
                    // This first int is the presence flag, not the id itself. The id is read only
                    // when the flag is non-zero.
                    val storeId = parcel.readInt()
                    val storeId2 = if (storeId == 0) {
                        null
                    } else {
                        val readInt = parcel.readInt()
                        Integer.valueOf(readInt)
                    }
                    return com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Selected(storeAddress, storeId2)
                }

                override fun newArray(size: Int): Array<com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState.Selected?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
