package com.pelnotro.loyalty.data.api.request

/**
 * Both passwords are sent encrypted (the caller ciphers them).
 */
class UpdatePasswordRequest(
    val OldPassword: String?,
    val NewPassword: String?
)
