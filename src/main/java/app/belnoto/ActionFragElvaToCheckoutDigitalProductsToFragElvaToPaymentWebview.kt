/*
 * Carries the arguments for the navigation action from the digital-products checkout screen to the
 * payment web view, and packs them into a Bundle when the navigation component asks for them.
 * getArguments stores each value under its own name. The payment method and the payment type go in
 * as Parcelable or Serializable, depending on which interface their class implements. The url goes
 * in as a plain string and the optional extra bundle as a parcelable.
 */
package app.belnoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.data.model.enumeration.PaymentType
import java.io.Serializable

data class ActionFragElvaToCheckoutDigitalProductsToFragElvaToPaymentWebview(
    val paymentMethod: PaymentMethod, val paymentType: PaymentType, val url: String,
    val gaParameter: Bundle?
) : NavDirections {

    override fun getArguments(): Bundle {
            val result: Bundle = Bundle()
            // The checks look at the declared classes, not at the values, so the branch taken is
            // the same on every call. The throw is reached only if PaymentMethod implements
            // neither interface.
            if (Parcelable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
                result.putParcelable("paymentMethod", paymentMethod as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PaymentMethod::class.java)) {
                result.putSerializable("paymentMethod", paymentMethod as Serializable)
            } else {
                throw UnsupportedOperationException((PaymentMethod::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum."))
            }
            if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java)) {
                result.putParcelable("paymentType", paymentType as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PaymentType::class.java)) {
                result.putSerializable("paymentType", paymentType as Serializable)
            } else {
                throw UnsupportedOperationException((PaymentType::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum."))
            }
            result.putString("url", this.url)
            // Bundle is itself Parcelable, so this first branch is taken, and a null gaParameter
            // is stored as a null entry under its key.
            if (Parcelable::class.java.isAssignableFrom(Bundle::class.java)) {
                result.putParcelable("gaParameter", this.gaParameter as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Bundle::class.java)) {
                result.putSerializable("gaParameter", this.gaParameter as Serializable?)
            } else {
                throw UnsupportedOperationException((Bundle::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum."))
            }
            return result
        }

    /**
     * Returns the resource id that names this action to the navigation controller.
     */
    override fun getActionId(): Int = R.id.action_frag_shop_easy_checkout_digital_products_to_frag_shop_easy_payment_webview
}
