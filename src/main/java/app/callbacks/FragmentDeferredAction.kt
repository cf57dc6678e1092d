/*
 * Runs one of four deferred actions on target, chosen by the branch number given at construction,
 * and casts target to the fragment type that branch expects; a mismatched pairing throws
 * ClassCastException. Branch 0 dismisses a share dialog, 1 puts the donation list into sharing
 * mode at the top, 2 returns a SelectionViewModel, and any other branch opens the zero-amount
 * checkout dialog. Branches 0, 1 and the last return Unit.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.dialog.AppInfoDialogContent
import app.ralleno.ElvaToRedeemVoucherListFragment
import elvato.ElvaToCheckoutFragment
import app.sorting.SelectionViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.DonationSharingState
import com.pelnotro.loyalty.ui.dialog.KakaoShareStampDialogFragment
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment
import dratetec.DrateTecListCallback
import androidx.lifecycle.LifecycleOwner
import app.dialog.AppDialogContent
import app.ui.dialog.AppDialogLauncher
import app.ui.dialog.AppDialogResult
import com.pelnotro.loyalty.databinding.FragmentDratetecBinding

/** The donation list opened from home goes straight into its sharing mode. */
private fun DrateTecListFragment.fetchDataFromViewModel(enabled: Boolean, animate: Boolean) = setSharingMode(enabled, animate)
private fun DrateTecListFragment.handleCloseButton() = refreshSharingUi()
private val FragmentDratetecBinding.recyclerView get() = viewDratetecList

/** The zero-amount checkout question; its answer goes to [callback]. */
private fun AppDialogLauncher.showDialog(owner: LifecycleOwner, content: AppDialogContent, callback: (AppDialogResult) -> Any) =
    show(owner, content, { callback(it) })

class FragmentDeferredAction(val target: Fragment, val branch: Int) : Function0<Any?> {
  override fun invoke(): Any? {
    when (branch) {
      0 -> {
        val kakaoShareStampDialogFragment = target as KakaoShareStampDialogFragment
        kakaoShareStampDialogFragment.dismiss()
        return Unit
      }
      1 -> {
        val drateTecListFragment = target as DrateTecListFragment
        // Sharing mode is switched on, with animation, before the UI refresh. sharingState then
        // goes back to None so no earlier sharing step carries over, and position 0 puts the list
        // at its top.
        drateTecListFragment.fetchDataFromViewModel(true, true)
        drateTecListFragment.handleCloseButton()
        drateTecListFragment.sharingState = DonationSharingState.None
        drateTecListFragment.binding.recyclerView.scrollToPosition(0)
        return Unit
      }
      2 -> {
        val elvaToRedeemVoucherListFragment = target as ElvaToRedeemVoucherListFragment
        // requireParentFragment throws IllegalStateException if this list fragment has no parent
        // fragment.
        val parentFragment = elvaToRedeemVoucherListFragment.requireParentFragment()
        // The view model is keyed on the parent fragment's store. Sibling fragments under that
        // parent therefore get the same SelectionViewModel instance.
        val storeViewModel = ViewModelProvider(
          parentFragment.viewModelStore,
          parentFragment.defaultViewModelProviderFactory,
          parentFragment.defaultViewModelCreationExtras
        ).get(SelectionViewModel::class.java)
        return storeViewModel
      }
      else -> {
        val elvaToCheckoutFragment2 = target as ElvaToCheckoutFragment
        val dialogLauncher = elvaToCheckoutFragment2.dialogHelper
        // viewLifecycleOwner throws if the fragment has no view, so this branch must run between
        // onCreateView and onDestroyView.
        val viewLifecycleOwner = elvaToCheckoutFragment2.viewLifecycleOwner
        val string = elvaToCheckoutFragment2.getString(R.string.shop_easy_zero_checkout_title)
        val string2 = elvaToCheckoutFragment2.getString(R.string.citi_points_conversion_confirm)
        val string3 = elvaToCheckoutFragment2.getString(R.string.egifting_redirect_pop_up_cancel)
        val appInfoDialogContent = AppInfoDialogContent(string, R.drawable.alert_hints, string2, string3, requestKey = "zeroDollarCheckout")
        // The dialog's result is routed to DrateTecListCallback, built with branch 2 for this same
        // fragment.
        val zeroAmountPaymentCallback = DrateTecListCallback(elvaToCheckoutFragment2, 2)
        // showDialog wraps the callback in a lambda so that the (AppDialogResult) -> Any handler
        // fits the parameter that show takes.
        dialogLauncher.showDialog(viewLifecycleOwner, appInfoDialogContent, zeroAmountPaymentCallback)
        return Unit
      }
    }
  }
}
