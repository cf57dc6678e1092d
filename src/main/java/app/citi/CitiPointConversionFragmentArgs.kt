/*
 * Carries the welcome screen's configuration between navigation destinations as a single nullable
 * argument. toBundle writes it into a Bundle and fromBundle reads it back. Both directions choose
 * Parcelable or Serializable from the data class's declared interfaces, and both throw
 * UnsupportedOperationException when it implements neither.
 */
package app.citi

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.pelnotro.loyalty.data.api.response.CitiPointConversionConfigResponse
import java.io.Serializable

data class CitiPointConversionFragmentArgs(
    val confingResponse: CitiPointConversionConfigResponse.APIData?
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is on the class, not the value, so a null confingResponse is still stored
        // under the key and later read back as null.
        if (Parcelable::class.java.isAssignableFrom(CitiPointConversionConfigResponse.APIData::class.java)) {
            result.putParcelable("confingResponse", this.confingResponse as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(CitiPointConversionConfigResponse.APIData::class.java)) {
            result.putSerializable("confingResponse", this.confingResponse as Serializable?)
        } else {
            throw UnsupportedOperationException("${CitiPointConversionConfigResponse.APIData::class.java.name} must implement Parcelable or " +
                "Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CitiPointConversionFragmentArgs {
            // The class loader is set before any get so that custom Parcelable values can be
            // unmarshalled.
            bundle.classLoader = CitiPointConversionFragmentArgs::class.java.classLoader
            val confingResponse: CitiPointConversionConfigResponse.APIData?
            if (bundle.containsKey("confingResponse")) {
                if (Parcelable::class.java.isAssignableFrom(CitiPointConversionConfigResponse.APIData::class.java) ||
                    Serializable::class.java.isAssignableFrom(CitiPointConversionConfigResponse.APIData::class.java)
                ) {
                    confingResponse = bundle.get("confingResponse") as CitiPointConversionConfigResponse.APIData?
                } else {
                    throw UnsupportedOperationException(
                        "${CitiPointConversionConfigResponse.APIData::class.java.name} must implement Parcelable or " +
                            "Serializable or must be an Enum."
                    )
                }
            } else {
                // A missing key throws, whereas a present key holding null yields a null argument.
                throw IllegalArgumentException("Required argument \"confingResponse\" is missing and does not have an android:defaultValue")
            }
            return CitiPointConversionFragmentArgs(confingResponse)
        }
    }
}
