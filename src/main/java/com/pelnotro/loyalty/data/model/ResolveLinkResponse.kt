/*
 * Holds a resolved deep link along with its request id and timestamp, all nullable.
 */
package com.pelnotro.loyalty.data.model

data class ResolveLinkResponse(
    val deepLink: String?,
    val requestId: String?,
    val timestamp: String?
)
