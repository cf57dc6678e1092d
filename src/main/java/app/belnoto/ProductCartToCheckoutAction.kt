/*
 * Describes the navigation from the product cart to checkout, carrying the selected cart item ids
 * and an optional cart response. Its arguments always mark the product as non-digital with product
 * type 1, the same fixed values built into hashCode and toString.
 */
package app.belnoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.ElvaToShoppingCartResponse
import java.io.Serializable

data class ProductCartToCheckoutAction(
    val cartItemIds: IntArray,
    val cartResponse: ElvaToShoppingCartResponse?
) : NavDirections {

    override fun getActionId() = R.id.action_frag_shop_easy_product_cart_to_frag_shop_easy_checkout

    override fun getArguments(): Bundle {
        return Bundle().apply {
            putBoolean("isDigitalProduct", false)
            putInt("productTypeId", 1)
            putIntArray("cartItemIds", this@ProductCartToCheckoutAction.cartItemIds)
            // The response is stored as Parcelable or Serializable depending on which interface
            // its class implements, checked at run time; if it implements neither, building the
            // arguments throws UnsupportedOperationException. A null response is still stored
            // under the same key.
            if (Parcelable::class.java.isAssignableFrom(ElvaToShoppingCartResponse::class.java)) {
                putParcelable("cartResponse", cartResponse as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ElvaToShoppingCartResponse::class.java)) {
                putSerializable("cartResponse", cartResponse as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    ElvaToShoppingCartResponse::class.java.name +
                        " must implement Parcelable or Serializable or must" +
                        " be an Enum."
                )
            }
        }
    }

    // 1188788 is the hash share of the fixed isDigitalProduct (false) and productTypeId (1) values
    override fun hashCode(): Int =
        (cartItemIds.contentHashCode() + 1188788) * 31 + (cartResponse?.hashCode() ?: 0)

    override fun toString(): String =
        "ActionFragElvaToProductCartToFragElvaToCheckout(isDigitalProduct=false, productTypeId=1, cartItemIds=" +
            cartItemIds.contentToString() + ", cartResponse=" + cartResponse + ")"
}
