/*
 * Navigation directions from the register screen to the register OTP screen. They carry the
 * redirection and an optional check digit as bundle arguments. getArguments checks at runtime
 * which interface RegisterRedirection implements and uses putParcelable or putSerializable to
 * match. If it implements neither, that argument is left out of the bundle.
 */
package app.fragment.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import java.io.Serializable

/**
 * As a data class, two actions are equal when both arguments are equal.
 */
data class RegisterToOtpAction(
        val registerRedirection: RegisterRedirection,
        val octopusCheckDigit: String?) : NavDirections {

    override fun getActionId(): Int = R.id.action_frag_register_to_frag_register_otp

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle = Bundle().apply {
            if (Parcelable::class.java.isAssignableFrom(RegisterRedirection::class.java)) {
                putParcelable("registerRedirection", this@RegisterToOtpAction.registerRedirection as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RegisterRedirection::class.java)) {
                putSerializable("registerRedirection", this@RegisterToOtpAction.registerRedirection as Serializable)
            }
            // A null check digit is still put, as a null string under its key.
            putString("octopusCheckDigit", this@RegisterToOtpAction.octopusCheckDigit)
        }

    // Keeps the navigation action's name in the text form.
    override fun toString(): String =
        "ActionFragRegisterToFragRegisterOtp(registerRedirection=$registerRedirection, octopusCheckDigit=$octopusCheckDigit)"
}
