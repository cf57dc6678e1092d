package com.pelnotro.loyalty.data.api.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.pelnotro.loyalty.data.model.MapMarkerModel
import kotlinx.parcelize.Parcelize

/**
 * Store list (Branch/GetAll). The same ListData shape is the item of the shop's common-branch and
 * branch-with-capacity lists.
 */
class StoreListResponse(
    @SerializedName("Data")
    val data: List<ListData>? = null
) : BaseResponse() {

    /**
     * One store. distance is not sent by the server: the store screens write the metres from the
     * device into it, and it stays 0 until they do.
     */
    @Parcelize
    data class ListData(
        val store_no: Int = 0,
        val address_eng: String? = null,
        val address_chi: String? = null,
        val location_eng: String? = null,
        val location_chi: String? = null,
        val operation_day_eng: String? = null,
        val operation_day_chi: String? = null,
        val operation_hour_eng: String? = null,
        val operation_hour_chi: String? = null,
        val latitude: Double = 0.0,
        val longitude: Double = 0.0,
        @SerializedName("HoYo")
        val hoYo: Boolean = false,
        val IB_FBA: Boolean = false,
        @SerializedName("SteamStation")
        val steamStation: Boolean = false,
        val canSelect: Boolean = false,
        var distance: Int = 0
    ) : Parcelable {

        fun toMapMarkerModel(): MapMarkerModel = MapMarkerModel(
            store_no = store_no,
            address_eng = address_eng,
            address_chi = address_chi,
            operation_day_eng = operation_day_eng,
            operation_day_chi = operation_day_chi,
            operation_hour_eng = operation_hour_eng,
            operation_hour_chi = operation_hour_chi,
            latitude = latitude,
            longitude = longitude,
            IB_FBA = IB_FBA,
            SteamStation = steamStation,
            HoYo = hoYo
        )
    }
}
