package com.pelnotro.loyalty.data.model

import com.google.gson.annotations.SerializedName

/**
 * A store with its stock for a redemption activity (item of StoreStockList). Every field may be
 * absent.
 */
data class StoreModel(
    val store_no: Int? = null,
    val address_eng: String? = null,
    val address_chi: String? = null,
    val location_eng: String? = null,
    val location_chi: String? = null,
    val operation_day_eng: String? = null,
    val operation_day_chi: String? = null,
    val operation_hour_eng: String? = null,
    val operation_hour_chi: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    @SerializedName(value = "Stock", alternate = ["stock"])
    val stock: Int? = null
)
