/*
 * Packs a PaymentType and an optional Bundle named gaParameter into navigation arguments for the
 * action whose id getActionId returns. Each value is stored under a key equal to its property
 * name. The storage call is picked by checking at runtime whether the declared type is Parcelable
 * or Serializable.
 */
package app.belnoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.PaymentType
import java.io.Serializable

data class ActionFragElvaToPaymentWebviewToFragElvaToPaymentResult(
	val paymentType: PaymentType,
	val gaParameter: Bundle?
) : NavDirections {
	override fun getArguments(): Bundle {
		val result = Bundle()
		// Parcelable is checked first, so a type that implements both is stored with
		// putParcelable; an enum type, being Serializable, takes the second branch.
		if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java)) {
			result.putParcelable("paymentType", paymentType as Parcelable)
		} else if (Serializable::class.java.isAssignableFrom(PaymentType::class.java)) {
			result.putSerializable("paymentType", paymentType as Serializable)
		} else {
			throw UnsupportedOperationException("${PaymentType::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
		}
		if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
			// Bundle implements Parcelable, so this branch runs, and a null gaParameter is still
			// written as a null value under its key.
			result.putParcelable("gaParameter", gaParameter as Parcelable?)
		} else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
			result.putSerializable("gaParameter", gaParameter as Serializable?)
		} else {
			throw UnsupportedOperationException("${Bundle::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
		}
		return result
	}
	override fun getActionId(): Int {
		return R.id.action_frag_shop_easy_payment_webview_to_frag_shop_easy_payment_result
	}
}
