/*
 * Holds the three navigation arguments of the step three screen and rebuilds them from a Bundle.
 * fromBundle looks up each value by its key name. otpData is optional and stays null when its key
 * is absent. applicationUUID and lastFourDigitsCardNumber must exist as keys, but their values may
 * still be null.
 */
package app.citi

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.api.response.CitiPointConversionVerifyOtpResponse
import java.io.Serializable

// Navigation arguments of CitiPointConversionStepThreeFragment
data class StepThreeFragmentArgs(
    val otpData: CitiPointConversionVerifyOtpResponse.APIData?,
    val applicationUUID: String?,
    val lastFourDigitsCardNumber: String?,
) : NavArgs {

    /**
     * The text uses the name CitiPointConversionStepThreeFragmentArgs, not this class's own name.
     */
    override fun toString(): String =
        "CitiPointConversionStepThreeFragmentArgs(otpData=$otpData, applicationUUID=$applicationUUID, lastFourDigitsCardNumber=$lastFourDigitsCardNumber)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StepThreeFragmentArgs {
            // The class loader is set before any read so that a parcelled otpData can be rebuilt
            // with this app's classes.
            bundle.classLoader = StepThreeFragmentArgs::class.java.classLoader
            val __otpData: CitiPointConversionVerifyOtpResponse.APIData? =
                if (bundle.containsKey("otpData")) {
                    // The check runs at run time; if APIData is neither Parcelable nor
                    // Serializable, a present otpData key throws UnsupportedOperationException
                    // instead of being read.
                    if (Parcelable::class.java.isAssignableFrom(CitiPointConversionVerifyOtpResponse.APIData::class.java) ||
                        Serializable::class.java.isAssignableFrom(CitiPointConversionVerifyOtpResponse.APIData::class.java)
                    ) {
                        // A key mapped to null gives a null otpData, while a value of another
                        // class throws ClassCastException.
                        bundle.get("otpData") as CitiPointConversionVerifyOtpResponse.APIData?
                    } else {
                        throw UnsupportedOperationException(
                            CitiPointConversionVerifyOtpResponse.APIData::class.java.name +
                                    " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }
                } else {
                    null
                }
            // The value is read before its key is checked, and getString gives null for a null or
            // non-String value, so only a missing key throws.
            val __applicationUUID: String? =
                bundle.getString("applicationUUID")
            if (!bundle.containsKey("applicationUUID")) {
                throw IllegalArgumentException("Required argument \"applicationUUID\" is missing and does not have an android:defaultValue")
            }
            // It follows the same rule as applicationUUID: the key is required, but its value may
            // be null.
            val __lastFourDigitsCardNumber: String? =
                bundle.getString("lastFourDigitsCardNumber")
            if (!bundle.containsKey("lastFourDigitsCardNumber")) {
                throw IllegalArgumentException("Required argument \"lastFourDigitsCardNumber\" is missing and does not have an android:defaultValue")
            }
            return StepThreeFragmentArgs(
                otpData = __otpData,
                applicationUUID = __applicationUUID,
                lastFourDigitsCardNumber = __lastFourDigitsCardNumber,
            )
        }
    }
}
