/*
 * Wraps a single DrateTecModel in a BaseResponse subclass.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.DrateTecModel

data class SingleDrateTecResponse(
    val Data: DrateTecModel
) : BaseResponse() {
    /**
     * The JvmName rename avoids a JVM signature clash, since the getters for both Data and data
     * would otherwise compile to getData.
     */
    @get:JvmName("data") val data get() = Data
}
