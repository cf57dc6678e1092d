package com.pelnotro.loyalty.data.api.request

/**
 * AcceptEmail is the only required non-null field; the last three default to null.
 */
class UpdateProfileRequest(
    val FirstName: String?,
    val LastName: String?,
    val DateOfBirth: String?,
    val AcceptEmail: Boolean,
    val Title: String?,
    val MobileNo: String? = null,
    val Email: String? = null,
    val OctopusNo: String? = null
)
