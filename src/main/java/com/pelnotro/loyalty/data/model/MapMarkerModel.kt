/*
 * Describes one store shown as a map marker: its store number, English and Chinese address,
 * opening days and hours, coordinates, three optional feature flags and a drawable icon. It is
 * Parcelable, and writeToParcel and CREATOR.createFromParcel share one field order that must stay
 * in step.
 */
package com.pelnotro.loyalty.data.model

import android.os.Parcel
import android.os.Parcelable
import com.pelnotro.loyalty.R

data class MapMarkerModel(
    val store_no: Int,
    val address_eng: String?,
    val address_chi: String?,
    val operation_day_eng: String?,
    val operation_day_chi: String?,
    val operation_hour_eng: String?,
    val operation_hour_chi: String?,
    val latitude: Double,
    val longitude: Double,
    val IB_FBA:Boolean? = null,
    val SteamStation:Boolean? = null,
    val HoYo:Boolean? = null,
    val icon: Int = R.drawable.toolbar_logo
): Parcelable {
    /**
     * A plain steamStation property would compile to the same getSteamStation JVM getter as
     * SteamStation, so JvmName renames it to avoid the clash; hoYo below does the same for HoYo.
     */
    @get:JvmName("steamStation") val steamStation get() = SteamStation
    @get:JvmName("hoYo") val hoYo get() = HoYo
    companion object CREATOR : Parcelable.Creator<MapMarkerModel> {
        override fun createFromParcel(parcel: Parcel): MapMarkerModel {
            return MapMarkerModel(
                store_no = parcel.readInt(),
                address_eng = parcel.readString(),
                address_chi = parcel.readString(),
                operation_day_eng = parcel.readString(),
                operation_day_chi = parcel.readString(),
                operation_hour_eng = parcel.readString(),
                operation_hour_chi = parcel.readString(),
                latitude = parcel.readDouble(),
                longitude = parcel.readDouble(),
                IB_FBA = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                SteamStation= if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                HoYo= if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                icon = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MapMarkerModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Nullable flags are written with a leading presence flag (0 = null, 1 = value follows)
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(store_no)
        dest.writeString(address_eng)
        dest.writeString(address_chi)
        dest.writeString(operation_day_eng)
        dest.writeString(operation_day_chi)
        dest.writeString(operation_hour_eng)
        dest.writeString(operation_hour_chi)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        if (IB_FBA == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (IB_FBA) 1 else 0)
        }
        if (SteamStation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (SteamStation) 1 else 0)
        }
        if (HoYo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (HoYo) 1 else 0)
        }
        // The icon is sent as its raw resource id and read back by the last readInt in
        // createFromParcel.
        dest.writeInt(icon)
    }
}
