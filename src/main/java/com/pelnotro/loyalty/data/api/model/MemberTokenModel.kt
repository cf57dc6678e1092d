package com.pelnotro.loyalty.data.api.model

/**
 * TokenValue may be null, while UID and Language always hold a value.
 */
data class MemberTokenModel(
    val UID: Int,
    val TokenValue: String?,
    val Language: Int
)
