/*
 * Carries one PromotionModel, read by Gson from the field named Data.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.PromotionModel

data class PromotionDetailResponse(

    val Data: PromotionModel

): BaseResponse() {
    /**
     * JvmName keeps this getter from clashing with Data's getData.
     */
    @get:JvmName("data") val data get() = Data
}
