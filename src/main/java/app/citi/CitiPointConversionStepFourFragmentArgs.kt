/*
 * Rebuilds the step-four screen's three string arguments from a navigation Bundle and requires
 * every key to be present.
 */
package app.citi

import android.os.Bundle
import androidx.navigation.NavArgs

data class CitiPointConversionStepFourFragmentArgs(
    val orderId: String?,
    val lastFourDigitsCardNumber: String?,
    val deductedPoint: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CitiPointConversionStepFourFragmentArgs {
            // Keys are checked in the order orderId, lastFourDigitsCardNumber, deductedPoint, and
            // the first missing one throws IllegalArgumentException naming it.
            bundle.classLoader = CitiPointConversionStepFourFragmentArgs::class.java.classLoader
            val orderId : String?
            if (bundle.containsKey("orderId")) {
                // A key that is present but holds null or a non-string value yields null rather
                // than an error.
                orderId = bundle.getString("orderId")
            } else {
                throw IllegalArgumentException("Required argument \"orderId\" is missing and does not have an android:defaultValue")
            }
            val lastFourDigitsCardNumber : String?
            if (bundle.containsKey("lastFourDigitsCardNumber")) {
                lastFourDigitsCardNumber = bundle.getString("lastFourDigitsCardNumber")
            } else {
                throw IllegalArgumentException("Required argument \"lastFourDigitsCardNumber\" is missing and does not have an android:defaultValue")
            }
            val deductedPoint : String?
            if (bundle.containsKey("deductedPoint")) {
                deductedPoint = bundle.getString("deductedPoint")
            } else {
                throw IllegalArgumentException("Required argument \"deductedPoint\" is missing and does not have an android:defaultValue")
            }
            // All three values stay nullable in the result, so callers must handle null even
            // though the keys were required.
            return CitiPointConversionStepFourFragmentArgs(
                orderId,
                lastFourDigitsCardNumber,
                deductedPoint
            )
        }
    }
}
