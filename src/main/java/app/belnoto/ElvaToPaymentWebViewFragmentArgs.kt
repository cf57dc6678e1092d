/*
 * Rebuilds the four arguments of the payment webview screen from a Bundle. Keys are checked in the
 * order paymentMethod, paymentType, url, gaParameter, and the first missing key or null required
 * value throws IllegalArgumentException. Object values are read with Bundle.get and cast after a
 * runtime check that the type is Parcelable or Serializable, while url is read with getString.
 */
package app.belnoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.data.model.enumeration.PaymentType
import java.io.Serializable

data class ElvaToPaymentWebViewFragmentArgs(
	val paymentMethod: PaymentMethod,
	val paymentType: PaymentType,
	val url: String,
	val gaParameter: Bundle?
) : NavArgs {

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): ElvaToPaymentWebViewFragmentArgs {
			// Presence of paymentMethod is tested through containsBundleKey, while the other three
			// keys use bundle.containsKey directly.
			if (!containsBundleKey(bundle, "bundle", ElvaToPaymentWebViewFragmentArgs::class.java, "paymentMethod")) {
				throw IllegalArgumentException("Required argument \"paymentMethod\" is missing and does not have an android:defaultValue")
			}

			val paymentMethod: PaymentMethod?
			if (!Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java) &&
				!Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)
			) {
				throw UnsupportedOperationException("${PaymentMethod::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
			}

			// A value of another type under this key makes the cast throw ClassCastException
			// rather than IllegalArgumentException.
			paymentMethod = bundle.get("paymentMethod") as PaymentMethod?
			if (paymentMethod == null) {
				throw IllegalArgumentException("Argument \"paymentMethod\" is marked as non-null but was passed a null value.")
			}

			if (!bundle.containsKey("paymentType")) {
				throw IllegalArgumentException("Required argument \"paymentType\" is missing and does not have an android:defaultValue")
			}
			val paymentType: PaymentType?
			if (!Parcelable::class.java.isAssignableFrom(PaymentType::class.java) &&
				!Serializable::class.java.isAssignableFrom(PaymentType::class.java)
			) {
				throw UnsupportedOperationException("${PaymentType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
			}
			paymentType = bundle.get("paymentType") as PaymentType?
			if (paymentType == null) {
				throw IllegalArgumentException("Argument \"paymentType\" is marked as non-null but was passed a null value.")
			}
			if (!bundle.containsKey("url")) {
				throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
			}
			val url: String?
			url = bundle.getString("url")
			if (url == null) {
				throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
			}
			// The key has to exist, but its value may be null: a Bundle holding gaParameter with a
			// null value passes every check and yields gaParameter = null.
			if (!bundle.containsKey("gaParameter")) {
				throw IllegalArgumentException("Required argument \"gaParameter\" is missing and does not have an android:defaultValue")
			}
			val gaParameter: Bundle?
			if (!Parcelable::class.java.isAssignableFrom(Bundle::class.java) &&
				!Serializable::class.java.isAssignableFrom(Bundle::class.java)
			) {
				throw UnsupportedOperationException("${Bundle::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
			}
			gaParameter = bundle.get("gaParameter") as Bundle?

			return ElvaToPaymentWebViewFragmentArgs(
				paymentMethod,
				paymentType,
				url,
				gaParameter
			)
		}
	}
}
