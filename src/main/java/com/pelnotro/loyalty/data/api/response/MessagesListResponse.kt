/*
 * Carries a list of InboxModel on top of BaseResponse, and data mirrors Data through a JVM getter
 * named data.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.InboxModel

data class MessagesListResponse(
    val Data: List<InboxModel>
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
}
