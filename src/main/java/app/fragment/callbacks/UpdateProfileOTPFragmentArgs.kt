package app.fragment.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey

/**
 * Arguments of the mobile-update OTP screen, under the keys the enter-password screen writes: the
 * new mobile number and the password just entered. A missing key yields null.
 */
class UpdateProfileOTPFragmentArgs(
    val mobile: String?,
    val password: String?
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("mobile", mobile)
        putString("password", password)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UpdateProfileOTPFragmentArgs {
            val mobile = if (containsBundleKey(bundle, "bundle", UpdateProfileOTPFragmentArgs::class.java, "mobile")) bundle.getString("mobile") else null
            val password = if (bundle.containsKey("password")) bundle.getString("password") else null
            return UpdateProfileOTPFragmentArgs(mobile, password)
        }
    }
}
