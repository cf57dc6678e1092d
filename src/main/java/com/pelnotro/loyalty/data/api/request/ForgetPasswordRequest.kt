/*
 * Forgotten-password request fields, including a redeliver flag.
 */
package com.pelnotro.loyalty.data.api.request

class ForgetPasswordRequest(
        val EmailPhoneNo: String?,
        val OctopusNo: String?,
        val Language: Int,
        val IsRedeliver: Boolean) {
    /**
     * Only OctopusNo and Language get lowercase JVM getter names; the other properties keep
     * default getters.
     */
    @get:JvmName("octopusNo") val octopusNo get() = OctopusNo
    @get:JvmName("language") val language get() = Language
}
