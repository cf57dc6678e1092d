/*
 * Login credentials with a link id, language code and device id.
 */
package com.pelnotro.loyalty.data.api.request

import app.download.MemberSession

/**
 * UniqueDeviceId defaults to MemberSession.deviceId(), called at each construction that omits it.
 */
class LoginRequest(
    val EmailPhoneNo: String?,
    val Password: String?,
    val DynamicLinkIdentifier: String?,
    val Language: Int,
    val UniqueDeviceId: String? = MemberSession.deviceId()) {
    @get:JvmName("password") val password get() = Password
    @get:JvmName("language") val language get() = Language
}
