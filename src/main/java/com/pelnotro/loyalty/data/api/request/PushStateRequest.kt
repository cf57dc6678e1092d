/*
 * Sets whether a device token gets push notifications; DeviceType defaults to Android.
 */
package com.pelnotro.loyalty.data.api.request

class PushStateRequest(
    val Enabled: Boolean,
    val DeviceToken: String,
    val DeviceType: String = "ANDROID"
) {
    @get:JvmName("enabled") val enabled get() = Enabled
}
