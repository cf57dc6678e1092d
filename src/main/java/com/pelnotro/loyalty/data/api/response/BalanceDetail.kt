package com.pelnotro.loyalty.data.api.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are nullable, so callers must handle a missing balance or date.
 */
data class BalanceDetail(
    @b_2("balance")
    val balance: Double?,
    @b_2("expirationDate")
    val expirationDate: String?
)
