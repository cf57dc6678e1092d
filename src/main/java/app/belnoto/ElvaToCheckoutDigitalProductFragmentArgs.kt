/*
 * Reads the navigation arguments of the digital-product checkout screen from a Bundle into a typed
 * value. fromBundle checks each key in turn. The flag defaults to false when absent. The product
 * type id, the cart item ids and the cart response are required, and a missing one raises
 * IllegalArgumentException. The cart item array must also be non-null, but the cart response entry
 * may hold null.
 */
package app.belnoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import app.callbacks.containsBundleKey
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import java.io.Serializable

/**
 * cartItemIds is an array, so the generated equals and hashCode compare it by reference, not by
 * content.
 */
data class ElvaToCheckoutDigitalProductFragmentArgs(
    val isDigitalProduct: Boolean,
    val productTypeId: Int,
    val cartItemIds: IntArray,
    val cartResponse: ElvaToCartDigitalProductResponse?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ElvaToCheckoutDigitalProductFragmentArgs {
            // Unlike the other keys, presence here is checked through containsBundleKey with extra
            // arguments, and a missing key gives false.
            val isDigitalProduct: Boolean =
                if (containsBundleKey(
                        bundle,
                        "bundle",
                        ElvaToCheckoutDigitalProductFragmentArgs::class.java,
                        "isDigitalProduct"
                    )
                ) bundle.getBoolean("isDigitalProduct") else false
            // getInt would return 0 for a missing key, so presence is checked first to tell an
            // absent id from a real 0.
            val productTypeId: Int =
                if (bundle.containsKey("productTypeId")) {
                    bundle.getInt("productTypeId")
                } else {
                    throw IllegalArgumentException("Required argument \"productTypeId\" is missing and does not have an android:defaultValue")
                }
            val cartItemIds: IntArray =
                if (bundle.containsKey("cartItemIds")) {
                    bundle.getIntArray("cartItemIds")
                        ?: throw IllegalArgumentException("Argument \"cartItemIds\" is marked as non-null but was passed a null value.")
                } else {
                    throw IllegalArgumentException("Required argument \"cartItemIds\" is missing and does not have an android:defaultValue")
                }
            val cartResponse: ElvaToCartDigitalProductResponse?
            if (bundle.containsKey("cartResponse")) {
                // The check looks at the declared class and only decides whether the read happens.
                // The value is read with the untyped get and then cast, so a stored value of
                // another type fails with ClassCastException.
                if (Parcelable::class.java.isAssignableFrom(ElvaToCartDigitalProductResponse::class.java)
                    || Serializable::class.java.isAssignableFrom(ElvaToCartDigitalProductResponse::class.java)
                ) {
                    cartResponse =
                        bundle.get(
                            "cartResponse"
                        ) as ElvaToCartDigitalProductResponse?
                } else {
                    throw UnsupportedOperationException(
                        (ElvaToCartDigitalProductResponse::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum.")
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"cartResponse\" is missing and does not have an android:defaultValue")
            }
            return ElvaToCheckoutDigitalProductFragmentArgs(
                isDigitalProduct,
                productTypeId,
                cartItemIds,
                cartResponse
            )
        }
    }

}
