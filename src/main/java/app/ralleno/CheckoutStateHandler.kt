/*
 * Holds two callbacks. RedeemCodeListResourcesHandler hands a redeem-code API result to the main
 * activity and shows the list view model's items on success. CheckoutStateHandler redraws the
 * checkout from each order state: the promo code field and button, the totals and discount
 * summary, and then the payment method section. When the total is zero it forces the ZeroDollar
 * method. When the total is positive and the previous method was ZeroDollar, it warns if actions
 * are pending and then clears that selection.
 */
package app.ralleno

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.model.ElvaToCheckoutOrderState
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import app.citi.StepThreeUiUpdater
import app.dialog.AppInfoDialogContent
import elvato.ElvaToCheckoutFragment
import app.ui.helpers.setPriceText
import app.ui.helpers.setVisible
import java.math.BigDecimal

class RedeemCodeListResourcesHandler(
    private val fragment: ElvaToRedeemCodeListFragment
) : (Resources<*>) -> Unit {
    override fun invoke(resources: Resources<*>) {
        val activity = fragment.mainActivity
        // If the fragment has no main activity, the result is dropped and nothing is shown.
        activity?.let {
            it.handleRestfulAPIResponse(resources, onSuccess = { fragment.showCodes(fragment.listViewModel.getItems()) })
        }
    }
}

class CheckoutStateHandler(
    private val fragment: ElvaToCheckoutFragment
) : (ElvaToCheckoutOrderState) -> Unit {

    override fun invoke(elvaToCheckoutOrderState: ElvaToCheckoutOrderState) {
        val promoCode = elvaToCheckoutOrderState.promoCode?.code
        val unApplicablePromoCode = elvaToCheckoutOrderState.unApplicablePromoCode
        fragment.binding.layoutOrderDetail.apply {
            etCode.setText(promoCode)
            btnCodeAction.setText(
                fragment.getString(
                    if (promoCode.isNullOrEmpty())
                        R.string.shop_easy_checkout_code_use
                    else
                        R.string.shop_easy_checkout_code_cancel
                )
            )
            // While a code is applied, the field and its layout are locked and the button becomes
            // a cancel action; a null or empty code counts as none.
            etCode.isEnabled = promoCode.isNullOrEmpty()
            promoCodeLayout.isEnabled = promoCode.isNullOrEmpty()
            // The unavailable message is shown only when there is no applied code but the state
            // still holds an unapplicable one.
            if (promoCode == null && unApplicablePromoCode != null) {
                fragment.setErrorMessage(fragment.getString(R.string.shop_easy_promo_code_unavailable))
            }
        }

        fragment.binding.layoutOrderDetail.apply {
            totalItemPriceText.setPriceText(elvaToCheckoutOrderState.totalItemPrice)
            totalPaymentPriceText.setPriceText(elvaToCheckoutOrderState.totalPaymentPrice)
            discountSummaryGroup.setVisible(elvaToCheckoutOrderState.discountSummary.isNotEmpty())
        }
        fragment.summaryAdapter.setList(elvaToCheckoutOrderState.discountSummary)
        // BigDecimal comparison ignores scale, so a total of 0.00 gives false and ZeroDollar is
        // selected, while 12.50 gives true.
        val paymentMethodVisibility = elvaToCheckoutOrderState.totalPaymentPrice > BigDecimal.ZERO
        // If the state has no value yet, the safe call yields null and null is written back.
        fragment.paymentViewModel.paymentMethodState.value =
            fragment.paymentViewModel.paymentMethodState.value?.copy(showPaymentMethod = paymentMethodVisibility)

        if (paymentMethodVisibility.not()) {
            fragment.paymentViewModel.selectPaymentMethod(PaymentMethod.ZeroDollar)
        } else {
            //Payment amount changed from 0 to non-zero hence scenario handling
            val paymentState = fragment.paymentViewModel.paymentMethodStateData.value
            val selectedPaymentMethod: PaymentMethod? = paymentState?.selectedPaymentMethod

            // The old method is read from paymentMethodStateData, not the paymentMethodState just
            // updated.
            val isOldAmountZero = selectedPaymentMethod is PaymentMethod.ZeroDollar
            // The warning needs both pending actions and an old ZeroDollar method; clearing the
            // pending actions afterwards keeps it from being shown again for the same actions.
            if (fragment.pendingActions.isNotEmpty() && isOldAmountZero) {
                //Show dialog for change of payment amount
                fragment.dialogHelper.show(
                    fragment.viewLifecycleOwner,
                    AppInfoDialogContent(
                        message = fragment.getString(R.string.shop_easy_stock_change),
                        icon = R.drawable.alert_hints,
                        primaryButtonText = fragment.getString(R.string.citi_points_conversion_confirm),
                        requestKey = "payment_amount_changed"
                    ), StepThreeUiUpdater(fragment, 1)
                )
                fragment.clearPendingActions()
            }
            //Switching from 0 to somethng then reset
            fragment.paymentViewModel.apply {
                // The ZeroDollar choice no longer fits a positive total, so the selection is set
                // back to none.
                if (paymentMethodStateData.value?.selectedPaymentMethod == PaymentMethod.ZeroDollar)
                    selectPaymentMethod(null)
            }
        }

    }
}
