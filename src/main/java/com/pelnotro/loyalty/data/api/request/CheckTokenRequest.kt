/*
 * Token-check request whose capitalized constructor properties are mirrored by lowercase read-only
 * aliases.
 */
package com.pelnotro.loyalty.data.api.request

data class CheckTokenRequest(
    val UID: Int,
    val TokenValue: String?,
    val DynamicLinkIdentifier: String?,
    val Language: Int,
) {
    val uid get() = UID
    /**
     * JvmName is needed because TokenValue's getter would also compile to getTokenValue; uid needs
     * none, since getUID and getUid differ.
     */
    @get:JvmName("tokenValue") val tokenValue get() = TokenValue
    @get:JvmName("language") val language get() = Language
}
