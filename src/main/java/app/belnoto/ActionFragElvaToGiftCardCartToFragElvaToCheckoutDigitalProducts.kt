/*
 * Packages the arguments for the navigation action from the gift card cart to digital product
 * checkout. getArguments writes two fixed values, the chosen cart item ids and the cart response
 * into a new Bundle. hashCode and toString are overridden so that the id array is handled by its
 * content rather than by its reference.
 */
package app.belnoto

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.pelnotro.loyalty.R.id as ViewIds
import com.pelnotro.loyalty.data.api.response.ElvaToCartDigitalProductResponse
import java.io.Serializable

/**
 * Always writes isDigitalProduct = true and productTypeId = 2, because
 * ElvaToCheckoutFragmentArgs treats productTypeId as required.
 */
data class ActionFragElvaToGiftCardCartToFragElvaToCheckoutDigitalProducts(
    val cartItemIds: IntArray,
    val cartResponse: ElvaToCartDigitalProductResponse?
) : NavDirections
{
    override fun getActionId(): Int = ViewIds.action_frag_shop_easy_gift_card_cart_to_frag_shop_easy_checkout_digital_products

    override fun getArguments(): Bundle {
            val result = Bundle()

            result.putBoolean("isDigitalProduct", true)
            result.putInt("productTypeId",2)
            result.putIntArray("cartItemIds", cartItemIds)

            // cartResponse is written even when null, because
            // ElvaToCheckoutFragmentArgs.fromBundle throws if the key is absent; Class.cast
            // returns null for a null value.
            if (Parcelable::class.java.isAssignableFrom(ElvaToCartDigitalProductResponse::class.java)) {
                result.putParcelable(
                    "cartResponse",
                    Parcelable::class.java.cast(cartResponse)
                )
            } else if (Serializable::class.java.isAssignableFrom(ElvaToCartDigitalProductResponse::class.java)) {
                result.putSerializable(
                    "cartResponse",
                    Serializable::class.java.cast(cartResponse)
                )
            } else {
                throw UnsupportedOperationException(
                    ElvaToCartDigitalProductResponse::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            return result
        }

    // isDigitalProduct (true) and productTypeId (2) are fixed for this action but still take part here
    override fun hashCode(): Int
    {
        // Worked example: true.hashCode() is 1231, so 1231 * 31 + 2 = 38163. An empty cartItemIds
        // adds contentHashCode 1, giving 1183054, and a null cartResponse then gives 36674674.
        var result = true.hashCode()
        result = result * 31 + 2
        result = result * 31 + cartItemIds.contentHashCode()
        result = result * 31 + (cartResponse?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String
    {
        // contentToString prints the ids themselves, for example [4, 7], instead of an array
        // reference.
        return "ActionFragElvaToGiftCardCartToFragElvaToCheckoutDigitalProducts(isDigitalProduct=true, productTypeId=2, cartItemIds=" +
                cartItemIds.contentToString() + ", cartResponse=" + cartResponse + ")"
    }
}
