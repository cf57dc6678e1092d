/*
 * Reads the register screen's navigation arguments out of a Bundle. user and password are copied
 * when their keys are present. registerRedirection falls back to DEFAULT when its key is absent,
 * but must not be null when the key is present.
 */
package app.fragment.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import java.io.Serializable

/**
 * Arguments of the register screen, under the keys LoginToRegisterAction writes. user and password
 * are what was typed on the login screen (null when absent); a missing redirection gives DEFAULT.
 */
class RegisterFragmentArgs(
    val user: String?,
    val password: String?,
    val registerRedirection: RegisterRedirection = RegisterRedirection.DEFAULT
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterFragmentArgs {
            // user is checked through containsBundleKey and password through the plain
            // containsKey; either one is null when its key is missing.
            val user = if (containsBundleKey(bundle, "bundle", RegisterFragmentArgs::class.java, "user")) bundle.getString("user") else null
            val password = if (bundle.containsKey("password")) bundle.getString("password") else null
            val registerRedirection = if (bundle.containsKey("registerRedirection")) {
                // This checks the type, not the value: it passes whenever RegisterRedirection is
                // Parcelable or Serializable, which Java enums always are.
                if (!(Parcelable::class.java.isAssignableFrom(RegisterRedirection::class.java) ||
                            Serializable::class.java.isAssignableFrom(RegisterRedirection::class.java))
                ) {
                    throw UnsupportedOperationException(RegisterRedirection::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null throws IllegalArgumentException instead of
                // falling back to DEFAULT.
                bundle.get("registerRedirection") as RegisterRedirection?
                    ?: throw IllegalArgumentException("Argument \"registerRedirection\" is marked as non-null but was passed a null value.")
            } else {
                RegisterRedirection.DEFAULT
            }
            return RegisterFragmentArgs(user, password, registerRedirection)
        }
    }
}
