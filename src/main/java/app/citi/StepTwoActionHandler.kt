package app.citi

import app.ui.helpers.formatPrice
import app.ui.helpers.setVisible
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.CitiPointConversionResendOtpResponse
import com.pelnotro.loyalty.data.model.enumeration.ElvaToGiftCardValue
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductDetailView
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepTwoFragment
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment

// Type 0 handles the OTP resend result, type 1 updates the e-stamp list, others apply a chosen gift card value.
class StepTwoActionHandler(
    private val type: Int,
    private val target: Any,
) : (Any?) -> Unit {
    /**
     * Type 0 expects a CitiPointConversionStepTwoFragment with Resources, and type 1 an
     * DrateTecListFragment with a Boolean?. Other types expect a ElvaToProductDetailView with a
     * ElvaToGiftCardValue, and a mismatch throws.
     */
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                target as CitiPointConversionStepTwoFragment
                @Suppress("UNCHECKED_CAST")
                p1 as Resources<CitiPointConversionResendOtpResponse>

                // The resend result is handled with a StepTwoResendOtpHandler of type 0 for this
                // result.
                target.handleResponse(
                    p1,
                    target.viewModel.resendOtpWrapper,
                    null,
                    StepTwoResendOtpHandler(0, p1, target),
                )
            }

            1 -> {
                target as DrateTecListFragment
                p1 as Boolean?

                if (p1 == true) {
                    // The list refreshes only when p1 is true.
                    target.viewModel.invalidateAll()
                }
                target.binding.flShare.setVisible(target.sharingMode)
            }

            else -> {
                target as ElvaToProductDetailView
                p1 as ElvaToGiftCardValue

                // Without a listener, only the price text below is updated.
                target.valueChangeListener?.let { listener ->
                    val viewModel = listener.viewModel
                    viewModel.selectedProductIdLiveData.value = p1.id
                    // A custom value keeps its own price, and any other value resets customPrice
                    // to null.
                    viewModel.selectedPrice =
                        if (p1 is ElvaToGiftCardValue.Custom) p1.price else null
                }

                val price = p1.price
                target.binding.tvPrice.text = String.format(
                    target.context.getString(R.string.shop_easy_price_string),
                    target.context.formatPrice(price)
                )
            }
        }
    }
}
