/*
 * Holds the login screen's navigation arguments, a non-null RegisterRedirection and an optional
 * web URL, and rebuilds them from a Bundle. fromBundle falls back to DEFAULT when the redirection
 * key is absent, but throws when the key is present with a null value. Equality compares the URL
 * by value and the redirection by identity.
 */
package app.fragment.callbacks

import android.os.Bundle
import android.os.Parcelable
import app.callbacks.containsBundleKey
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import java.io.Serializable

class LoginFragmentArgs(
    val registerRedirection: RegisterRedirection,
    val webUrl: String?
) : androidx.navigation.NavArgs {
  constructor() : this(RegisterRedirection.DEFAULT, null)

  operator override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is LoginFragmentArgs) return false
    if (this.webUrl != other.webUrl) return false
    // This is an identity comparison, so two distinct redirection objects count as different even
    // if they are equal.
    if (other.registerRedirection !== this.registerRedirection) return false
    return true
  }

  override fun hashCode(): Int {

    // Here the URL hash is multiplied by 31 and the redirection hash is added. With a null URL,
    // the result is just the redirection hash.
    return (this.registerRedirection.hashCode() + ((this.webUrl?.hashCode() ?: 0).times(0x1F)))
  }

  override fun toString(): String {
    return ("LoginFragmentArgs(webUrl=" + this.webUrl + ", registerRedirection=" + this.registerRedirection + ')')
  }

  companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): LoginFragmentArgs {
            val webUrl = if (containsBundleKey(bundle, "bundle", LoginFragmentArgs::class.java, "webUrl")) bundle.getString("webUrl") else null
            val registerRedirection: RegisterRedirection
            if (bundle.containsKey("registerRedirection")) {
                // This rejects a RegisterRedirection class that is neither Parcelable nor
                // Serializable, before any value is read.
                if (!(Parcelable::class.java.isAssignableFrom(RegisterRedirection::class.java) || Serializable::class.java.isAssignableFrom(
                        RegisterRedirection::class.java
                    ))
                ) {
                    throw UnsupportedOperationException(RegisterRedirection::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
                }

                // A key that is present but holds null throws here rather than falling back to
                // DEFAULT.
                registerRedirection = bundle.get("registerRedirection") as RegisterRedirection?
                    ?: throw IllegalArgumentException("Argument \"registerRedirection\" is marked as non-null but was passed a null value.")
            } else {
                registerRedirection = RegisterRedirection.DEFAULT
            }
            return LoginFragmentArgs(registerRedirection, webUrl)
        }
    }
}
