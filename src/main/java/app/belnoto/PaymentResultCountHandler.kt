/*
 * Updates the payment result screen from a cart count response. The class can be used either as a
 * plain function or as a LiveData Observer, whose onChanged delegates to invoke. A null response
 * leaves the views untouched.
 */
package app.belnoto

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToCartCountResponse
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToPaymentResultFragment
import app.ui.helpers.setVisible
import androidx.lifecycle.Observer

internal class PaymentResultCountHandler(private val fragment: ElvaToPaymentResultFragment) : (Resources<*>) -> Unit, Observer<Resources<*>>
{
    override fun onChanged(value: Resources<*>) = invoke(value)

    override fun invoke(resources: Resources<*>)
    {
        val response = resources.response as ElvaToCartCountResponse? ?: return
        // Null counts are treated as 0. The separator shows only when both carts hold items:
        // counts of 3 and 2 show it, while 3 and 0 hide it.
        val physicalCount =
            (response.elvaToCartItemCount ?: 0) > 0
        val digitalCount =
            (response.digitalCartItemCount ?: 0) > 0
        with(fragment.binding) {
            (physicalCount && digitalCount).let {
                tvSeparatePayment.setVisible(it)
            }
            // setCountText receives the raw counts, which may be null.
            fragment.setCountText(
                btnContinueCheckoutNormalProduct,
                response.elvaToCartItemCount,
                R.string.shop_easy_payment_result_continue_product
            )
            fragment.setCountText(
                btnContinueCheckoutGiftCard,
                response.digitalCartItemCount,
                R.string.shop_easy_payment_result_continue_gift_card
            )
        }
    }
}
