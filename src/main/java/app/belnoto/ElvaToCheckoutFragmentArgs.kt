/*
 * Rebuilds the checkout fragment's navigation arguments from a Bundle. fromBundle reads the keys
 * in declaration order and returns the args only when every required key is present, so the first
 * missing key is the one reported. isDigitalProduct alone is optional and defaults to false.
 */
package app.belnoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import java.io.Serializable

data class ElvaToCheckoutFragmentArgs(
    val isDigitalProduct: Boolean,
    val productTypeId: Int,
    val cartItemIds: IntArray,
    val cartResponse: ElvaToShoppingCartResponse?
) : NavArgs
{
    @Suppress("UNCHECKED_CAST")
    companion object
    {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ElvaToCheckoutFragmentArgs
        {
            var isDigitalProduct = false
            var productTypeId: Int
            var cartItemIds: IntArray
            var cartResponse: ElvaToShoppingCartResponse? = null

            when {
                // The flag is read only when containsBundleKey reports it; otherwise the false set
                // above is kept.
                containsBundleKey(
                    bundle,
                    "bundle",
                    ElvaToCheckoutFragmentArgs::class.java,
                    "isDigitalProduct"
                ) ->
                {
                    isDigitalProduct = bundle.getBoolean("isDigitalProduct")
                }
            }

            // getInt runs only after containsKey succeeds, so a missing productTypeId throws
            // instead of silently reading 0. For example, a bundle holding only cartItemIds fails
            // here first.
            productTypeId = if (bundle.containsKey("productTypeId")) {
                bundle.getInt("productTypeId")
            } else {
                throw IllegalArgumentException("Required argument \"productTypeId\" is missing and does not have an android:defaultValue")
            }

            // The key must exist and hold a non-null array; an empty array is accepted.
            cartItemIds = if (bundle.containsKey("cartItemIds")) {
                bundle.getIntArray("cartItemIds")
                    ?: throw IllegalArgumentException("Argument \"cartItemIds\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"cartItemIds\" is missing and does not have an android:defaultValue")
            }

            // The key is required, but its value may be null. A stored value must be an
            // ElvaToShoppingCartResponse, or the cast below throws ClassCastException.
            cartResponse = if (bundle.containsKey("cartResponse")) {
                if (Parcelable::class.java.isAssignableFrom(ElvaToShoppingCartResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(ElvaToShoppingCartResponse::class.java)
                ) { bundle.get("cartResponse") }
                else {
                    throw UnsupportedOperationException(
                        ElvaToShoppingCartResponse::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"cartResponse\" is missing and does not have an android:defaultValue")
            } as ElvaToShoppingCartResponse?
            
            return ElvaToCheckoutFragmentArgs(isDigitalProduct, productTypeId, cartItemIds!!, cartResponse)
        }
    }
}
