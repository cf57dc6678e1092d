/*
 * Wraps one GiftModel; the lowercase alias is renamed data() so it does not clash with getData().
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.GiftModel

data class SingleGiftResponse (
    val Data: GiftModel
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
}
