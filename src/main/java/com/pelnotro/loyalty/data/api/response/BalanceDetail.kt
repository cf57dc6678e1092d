/*
 * Holds a nullable balance and expiration date, bound through Gson SerializedName to matching JSON
 * keys.
 */
package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName

data class BalanceDetail(
    @SerializedName("balance")
    val balance: Double?,
    @SerializedName("expirationDate")
    val expirationDate: String?
)
