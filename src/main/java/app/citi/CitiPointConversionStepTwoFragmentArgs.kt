/*
 * Reads conversion step two's arguments from a navigation Bundle. The enrollment data may be
 * absent, but the phone number and last four card digits must be present. CitiFragmentTask type 0
 * writes these same keys.
 */
package app.citi

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.api.response.CitiPointConversionEnrollResponse
import java.io.Serializable

data class CitiPointConversionStepTwoFragmentArgs(
    val enrollData: CitiPointConversionEnrollResponse.APIData?,
    val mobileNumber: String?,
    val lastFourDigitsCardNumber: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CitiPointConversionStepTwoFragmentArgs {
            bundle.classLoader = CitiPointConversionStepTwoFragmentArgs::class.java.classLoader
            val enrollData: CitiPointConversionEnrollResponse.APIData?
            if (bundle.containsKey("enrollData")) {
                // The class's interfaces are checked before the untyped get; if the class
                // implements neither Parcelable nor Serializable, a present key throws
                // UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(CitiPointConversionEnrollResponse.APIData::class.java) ||
                    Serializable::class.java.isAssignableFrom(CitiPointConversionEnrollResponse.APIData::class.java)
                ) {
                    enrollData = bundle.get("enrollData") as CitiPointConversionEnrollResponse.APIData?
                } else {
                    throw UnsupportedOperationException(
                        "${CitiPointConversionEnrollResponse.APIData::class.java.name} must implement Parcelable or " +
                            "Serializable or must be an Enum."
                    )
                }
            } else {
                // Unlike the other two keys, a missing enrollData is tolerated and becomes null.
                // This matches the sender, which leaves the key out when the class is neither
                // Parcelable nor Serializable.
                enrollData = null
            }
            val mobileNumber : String?
            if (bundle.containsKey("mobileNumber")) {
                mobileNumber = bundle.getString("mobileNumber")
            } else {
                // A missing phone number or missing card digits throws IllegalArgumentException,
                // checked in that order.
                throw IllegalArgumentException("Required argument \"mobileNumber\" is missing and does not have an android:defaultValue")
            }
            val lastFourDigitsCardNumber: String?
            if (bundle.containsKey("lastFourDigitsCardNumber")) {
                lastFourDigitsCardNumber = bundle.getString("lastFourDigitsCardNumber")
            } else {
                throw IllegalArgumentException("Required argument \"lastFourDigitsCardNumber\" is missing and does not have an android:defaultValue")
            }
            return CitiPointConversionStepTwoFragmentArgs(
                enrollData,
                mobileNumber,
                lastFourDigitsCardNumber
            )
        }
    }
}
