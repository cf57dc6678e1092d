/*
 * Describes the navigation action whose id getActionId returns. It carries four optional strings
 * and packs them into a Bundle under keys equal to the property names.
 */
package app.profile

import android.os.Bundle
import com.pelnotro.loyalty.R
import androidx.navigation.NavDirections

data class ActionFragUpdateProfileToFragEnterPassword(
    val email: String?,
    val octopus: String?,
    val mobile: String?,
    val octopusCheckDigit: String?
) : NavDirections {
    override fun getActionId(): Int = R.id.action_frag_update_profile_to_frag_enter_password

    /** @return A [Bundle] object with the arguments so they can be used to navigate.  */
    override fun getArguments() = Bundle().apply {
        // A null value is still stored under its key, so the receiving screen finds the key with a
        // null value.
        putString("email", this@ActionFragUpdateProfileToFragEnterPassword.email)
        putString("octopus", this@ActionFragUpdateProfileToFragEnterPassword.octopus)
        putString("mobile", this@ActionFragUpdateProfileToFragEnterPassword.mobile)
        putString(
            "octopusCheckDigit",
            this@ActionFragUpdateProfileToFragEnterPassword.octopusCheckDigit
        )
    }
}
