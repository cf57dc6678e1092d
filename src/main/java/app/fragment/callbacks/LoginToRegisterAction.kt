/*
 * Describes the navigation from login to register and packs user, password and redirection into
 * the argument bundle. getArguments stores the redirection as Parcelable when its class allows it,
 * and as Serializable otherwise. Equality compares the two strings by value and the redirection by
 * identity.
 */
package app.fragment.callbacks

import android.os.Bundle
import android.os.Parcelable
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import java.io.Serializable

class LoginToRegisterAction(
    val user: String?,
    val password: String?,
    val registerRedirection: RegisterRedirection
) : androidx.navigation.NavDirections {
    /**
     * Navigation action id used with the bundle from getArguments().
     */
    override fun getActionId(): Int = R.id.action_frag_login_to_frag_register

    override fun getArguments(): Bundle {
            // A new bundle is built on each call, so callers never share one.
            val result: Bundle = Bundle()
            result.putString("user", this.user)
            result.putString("password", this.password)
            // Parcelable is checked first. If the class is neither Parcelable nor Serializable,
            // the redirection key is left out of the bundle.
            if (Parcelable::class.java.isAssignableFrom(RegisterRedirection::class.java)) {
                result.putParcelable("registerRedirection", this.registerRedirection as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RegisterRedirection::class.java)) {
                result.putSerializable("registerRedirection", this.registerRedirection as Serializable)
            }
            return result
        }

    operator override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginToRegisterAction) return false
        if (this.user != other.user) return false
        if (this.password != other.password) return false
        if (other.registerRedirection !== this.registerRedirection) return false
        return true
    }

    override fun hashCode(): Int {

        // User and password are folded with 31, the result is multiplied by 31, and the
        // redirection hash is added. With both strings null, the result is just the redirection
        // hash.
        return this.registerRedirection.hashCode() + (0x1F * ((this.user?.hashCode() ?: 0).times(0x1F) + (this.password?.hashCode() ?: 0)))
    }

    override fun toString(): String {
        // The label uses the navigation action's name rather than the class name.
        return ("ActionFragLoginToFragRegister(user=" + this.user + ", password=" + this.password + ", registerRedirection=" + this.registerRedirection + ')')
    }
}
