/*
 * Runs one of three dialog actions, chosen by index, against a host fragment as a no-argument
 * function. Index 0 dismisses the quick-access dialog with a refresh action for a logged-in user,
 * or sends a logged-out user to login. Index 1 retries the VIP QR login request, and any other
 * value applies or removes a checkout promo code. The target must be the fragment type its branch
 * casts to, or the cast throws.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import app.checkout.ApplyDiscountCode
import app.checkout.RemoveDiscountCode
import app.download.NavigationManager
import app.download.SessionState
import elvato.ElvaToCheckoutFragment
import app.ui.helpers.hideKeyboard
import app.viewmodel.VIPQRCodeViewModel
import com.pelnotro.loyalty.ui.fragment.profile.VIPQRCodeFragment

class DialogActionHandler(
    val target: Fragment,
    val index: Int,
) : () -> Unit {
    override fun invoke() {
        when(index) {
            0 -> is18YearsOld()
            1 -> ((target as VIPQRCodeFragment).viewModel as VIPQRCodeViewModel).loginRequest.retryRequest()
            else -> applyPromoCode()
        }
    }

    private fun is18YearsOld() {
        val fragment = target as HomeQuickAccessDialog
        if (SessionState.isLoggedIn()) {
            fragment.dismissWithAnimation(ElvaToRefreshAction())
        } else {
            NavigationManager.toDefaultLogin()
        }
    }


    /**
     * An applied code takes priority: if one is present the action removes it. Typed text is
     * applied only when no code is applied and the text is not blank.
     */
    private fun applyPromoCode() {
        val fragment = target as ElvaToCheckoutFragment
        val promoCode = fragment.discountViewModel.orderStateData.value?.promoCode?.code
        if (!promoCode.isNullOrEmpty()) {
            fragment.discountViewModel.apiWrappers.updateCartItemApi?.startRequest { RemoveDiscountCode(promoCode) }
        } else {
            val currentText =
                fragment.binding.layoutOrderDetail.etCode.text.toString()
            if (!currentText.isBlank()) {
                val viewModel = fragment.discountViewModel
                // Value to update before api executed
                viewModel.orderState.value = viewModel.orderState.value?.copy(promoCode = null)
                viewModel.apiWrappers.applyDiscountCodeApi?.startRequest { ApplyDiscountCode(currentText) }
                fragment.binding.layoutOrderDetail.etCode.hideKeyboard()
            }
        }
    }




}
