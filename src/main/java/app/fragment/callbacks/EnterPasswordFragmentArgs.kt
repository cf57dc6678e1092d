/*
 * Moves the enter-password screen's four optional strings between a Bundle and typed fields.
 * toBundle writes every field under its own key, null values included, and fromBundle reads them
 * back, so a round trip keeps each value.
 */
package app.fragment.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey

/**
 * Arguments of the enter-password screen, under the keys that
 * app.profile.ActionFragUpdateProfileToFragEnterPassword writes. Every key is optional; a missing
 * key yields null.
 */
class EnterPasswordFragmentArgs(
    val email: String?,
    val octopus: String?,
    val mobile: String?,
    val octopusCheckDigit: String?
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("email", email)
        putString("octopus", octopus)
        putString("mobile", mobile)
        putString("octopusCheckDigit", octopusCheckDigit)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnterPasswordFragmentArgs {
            // Only the email check goes through containsBundleKey, given the bundle label, this
            // class and the key; the other three keys are checked with Bundle.containsKey
            // directly.
            val email = if (containsBundleKey(bundle, "bundle", EnterPasswordFragmentArgs::class.java, "email")) bundle.getString("email") else null
            val octopus = if (bundle.containsKey("octopus")) bundle.getString("octopus") else null
            val mobile = if (bundle.containsKey("mobile")) bundle.getString("mobile") else null
            val octopusCheckDigit = if (bundle.containsKey("octopusCheckDigit")) bundle.getString("octopusCheckDigit") else null
            return EnterPasswordFragmentArgs(email, octopus, mobile, octopusCheckDigit)
        }
    }
}
