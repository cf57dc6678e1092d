/*
 * Redeem exchange filter in which every field defaults to null, so each one can be omitted.
 */
package com.pelnotro.loyalty.data.api.request

data class LuckyDrawRedeemExchangeRequest(
        val storeId:Int? = null,
        val activityId:Int? = null,
        val exchangeStartTime:String? = null,
        val exchangeEndTime:String? = null
)
