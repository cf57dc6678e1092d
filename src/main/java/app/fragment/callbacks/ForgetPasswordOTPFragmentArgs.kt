package app.fragment.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey

/**
 * Arguments of the reset-password OTP screen: the account the code was sent to, under the "email"
 * key the forget-password screen writes. The key is required.
 */
class ForgetPasswordOTPFragmentArgs(val email: String) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply { putString("email", email) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ForgetPasswordOTPFragmentArgs {
            if (!containsBundleKey(bundle, "bundle", ForgetPasswordOTPFragmentArgs::class.java, "email")) {
                throw IllegalArgumentException("Required argument \"email\" is missing and does not have an android:defaultValue")
            }
            val email = bundle.getString("email")
                ?: throw IllegalArgumentException("Argument \"email\" is marked as non-null but was passed a null value.")
            return ForgetPasswordOTPFragmentArgs(email)
        }
    }
}
