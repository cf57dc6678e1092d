/*
 * Carries one InboxModel on top of BaseResponse, and data mirrors Data through a JVM getter named
 * data.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.InboxModel

data class MessagesDetailResponse(
    val Data: InboxModel
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
}
