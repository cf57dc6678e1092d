/*
 * Profile update payload where MobileNo, Email and OctopusNo default to null and the other five
 * must be passed, with AcceptEmail as a non-null Boolean.
 */
package com.pelnotro.loyalty.data.api.request

class UpdateProfileRequest(
    val FirstName: String?,
    val LastName: String?,
    val DateOfBirth: String?,
    val AcceptEmail: Boolean,
    val Title: String?,
    val MobileNo: String? = null,
    val Email: String? = null,
    val OctopusNo: String? = null
) {
    /**
     * JvmName keeps each lowercase alias from compiling to the same getter as its capitalised
     * property.
     */
    @get:JvmName("firstName") val firstName get() = FirstName
    @get:JvmName("lastName") val lastName get() = LastName
    @get:JvmName("dateOfBirth") val dateOfBirth get() = DateOfBirth
    @get:JvmName("acceptEmail") val acceptEmail get() = AcceptEmail
    @get:JvmName("title") val title get() = Title
    @get:JvmName("mobileNo") val mobileNo get() = MobileNo
    @get:JvmName("email") val email get() = Email
    @get:JvmName("octopusNo") val octopusNo get() = OctopusNo
}
