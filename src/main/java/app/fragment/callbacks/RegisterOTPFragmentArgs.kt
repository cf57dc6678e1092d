/*
 * Holds the register OTP screen's navigation arguments, a RegisterRedirection and an octopus check
 * digit string, and rebuilds them from a Bundle. fromBundle defaults the redirection to DEFAULT
 * when its key is absent. It requires the check-digit key to be present, even though the value
 * stored under that key may be null.
 */
package app.fragment.callbacks

import android.os.Bundle
import android.os.Parcelable
import app.callbacks.containsBundleKey
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import java.io.Serializable

class RegisterOTPFragmentArgs(
    val registerRedirection: RegisterRedirection,
    val octopusCheckDigit: String?
) : androidx.navigation.NavArgs {

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegisterOTPFragmentArgs) return false
        // This is an identity comparison, so only the same redirection instance counts as equal.
        if (this.registerRedirection !== other.registerRedirection) return false
        if (this.octopusCheckDigit != other.octopusCheckDigit) return false
        return true
    }

    override fun hashCode(): Int {
        val a = this.registerRedirection.hashCode()
        val b = this.octopusCheckDigit
        val sum = (a * 0x1F)
        // The result is the redirection hash times 31 plus the check-digit hash, with null
        // counting as 0. For example, a redirection hash of 2 with a null digit gives 62.
        return sum + (b?.hashCode() ?: 0)
    }

    override fun toString(): String {
        val append = StringBuilder("RegisterOTPFragmentArgs(registerRedirection=").append(
            this.registerRedirection
        ).append(", octopusCheckDigit=")
        return (append).append(this.octopusCheckDigit).append(')').toString()
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterOTPFragmentArgs {
            val registerRedirection: RegisterRedirection
            // Presence is tested through containsBundleKey here, while the check-digit key below
            // uses containsKey.
            if (containsBundleKey(bundle, "bundle", RegisterOTPFragmentArgs::class.java, "registerRedirection")) {
                if (!Parcelable::class.java.isAssignableFrom(RegisterRedirection::class.java)
                    && !Serializable::class.java.isAssignableFrom(RegisterRedirection::class.java)
                ) {
                    throw UnsupportedOperationException(RegisterRedirection::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null throws instead of taking DEFAULT.
                registerRedirection = bundle.get("registerRedirection") as RegisterRedirection?
                    ?: throw IllegalArgumentException(
                        "Argument \"registerRedirection\" is marked as non-null but was passed a null value."
                    )
            } else {
                registerRedirection = RegisterRedirection.DEFAULT
            }
            // This check runs after the redirection is read, so a bad redirection is reported
            // first. A key that is present but mapped to null still passes and yields a null check
            // digit.
            if (!bundle.containsKey("octopusCheckDigit")) throw IllegalArgumentException("Required argument \"octopusCheckDigit\" is missing and does not have an android:defaultValue")
            return RegisterOTPFragmentArgs(
                registerRedirection,
                bundle.getString("octopusCheckDigit")
            )
        }
    }
}
