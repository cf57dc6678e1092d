/*
 * Packages the arguments for the navigation action from checkout to the payment webview:
 * getActionId names the destination action, and getArguments builds a fresh Bundle on each call.
 * Each typed argument is stored under its own property name. The storage call is picked at runtime
 * by whether the declared class implements Parcelable or Serializable. A class with neither makes
 * getArguments throw UnsupportedOperationException, so no partly filled Bundle is ever returned.
 */
package app.belnoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pelnotro.loyalty.R.id as ViewIds
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.data.model.enumeration.PaymentType
import java.io.Serializable

data class ActionFragElvaToCheckoutToFragElvaToPaymentWebview(
    val paymentMethod: PaymentMethod,
    val paymentType: PaymentType,
    val url: String,
    val gaParameter: Bundle?
) : NavDirections
{
    override fun getActionId(): Int = ViewIds.action_frag_shop_easy_checkout_to_frag_shop_easy_payment_webview

    override fun getArguments(): Bundle {
            val result = Bundle()

            // Parcelable is checked before Serializable, so a type implementing both is stored
            // with putParcelable.
            if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
                result.putParcelable("paymentMethod", Parcelable::class.java.cast(paymentMethod)!!)
            } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
                result.putSerializable("paymentMethod", Serializable::class.java.cast(paymentMethod)!!)
            } else {
                throw UnsupportedOperationException(
                    PaymentMethod::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java)) {
                result.putParcelable("paymentType", Parcelable::class.java.cast(paymentType)!!)
            } else if (Serializable::class.java.isAssignableFrom(PaymentType::class.java)) {
                result.putSerializable("paymentType", Serializable::class.java.cast(paymentType)!!)
            } else {
                throw UnsupportedOperationException(
                    PaymentType::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putString("url", url)

            // Bundle implements Parcelable, so this first branch is the one taken. A null
            // gaParameter passes through Class.cast as null and is stored as a null value, so the
            // key is still present for the reader.
            if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
                result.putParcelable("gaParameter", Parcelable::class.java.cast(gaParameter))
            } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                result.putSerializable("gaParameter", Serializable::class.java.cast(gaParameter))
            } else {
                throw UnsupportedOperationException(
                    Bundle::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            return result
        }
}
