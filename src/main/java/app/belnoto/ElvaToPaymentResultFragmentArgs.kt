/*
 * Rebuilds the payment result fragment's navigation arguments from a Bundle. fromBundle requires
 * both keys: paymentType must be present and non-null, while gaParameter must be present but may
 * hold null. A missing or null required value throws IllegalArgumentException, and a stored value
 * of another type fails at the casts.
 */
package app.belnoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey
import com.pelnotro.loyalty.data.model.enumeration.PaymentType
import java.io.Serializable

data class ElvaToPaymentResultFragmentArgs(
    val paymentType: PaymentType,
    val gaParameter: Bundle?
) : NavArgs
{
    @Suppress("UNCHECKED_CAST")
    companion object
    {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ElvaToPaymentResultFragmentArgs
        {
            var paymentType: PaymentType? = null
            var gaParameter: Bundle? = null

            when {
                // paymentType is read only when containsBundleKey reports it; any other outcome
                // goes to the else branch and throws.
                containsBundleKey(
                    bundle,
                    "bundle",
                    ElvaToPaymentResultFragmentArgs::class.java,
                    "paymentType"
                ) ->
                {
                    // The class check runs before the value is fetched, and a value that turns out
                    // to be null then throws IllegalArgumentException before the cast.
                    paymentType = if (Parcelable::class.java.isAssignableFrom(PaymentType::class.java) ||
                        Serializable::class.java.isAssignableFrom(PaymentType::class.java)
                    ) { bundle.get("paymentType")
                        ?: throw IllegalArgumentException("Argument \"paymentType\" is marked as non-null but was passed a null value.") }
                    else {
                        throw UnsupportedOperationException(
                            PaymentType::class.java.name + " must implement Parcelable or " +
                                    "Serializable or must be an Enum."
                        )
                    } as PaymentType
                }
                else -> {
                    throw IllegalArgumentException("Required argument \"paymentType\" is missing and does not have an android:defaultValue")
                }
            }

            // Bundle implements Parcelable, so the first check always passes. For example, a
            // stored null yields gaParameter = null, while an absent key throws.
            gaParameter = if (bundle.containsKey("gaParameter")) {
                if (Parcelable::class.java.isAssignableFrom(Bundle::class.java) ||
                    Serializable::class.java.isAssignableFrom(Bundle::class.java)
                ) { bundle.get("gaParameter") }
                else {
                    throw UnsupportedOperationException(
                        Bundle::class.java.name + " must implement Parcelable or " +
                                "Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"gaParameter\" is missing and does not have an android:defaultValue")
            } as Bundle?

            return ElvaToPaymentResultFragmentArgs(paymentType, gaParameter)
        }
    }
}
