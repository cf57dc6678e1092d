/*
 * Holds the nullable store stock model in Data; unlike most siblings here, it is not a data class.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.RedemptionActivityStoreStockModel

class RedemptionActivityStoreStockResponse(
    val Data: RedemptionActivityStoreStockModel?
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
}
