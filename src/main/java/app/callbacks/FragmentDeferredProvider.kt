/*
 * Produces one value per call, chosen by branch, from target cast to the type that branch expects.
 * Branch 0 dismisses a share dialog and returns Unit, and 1 builds a CardPresenter for
 * MainActivity. Branch 2 and every other branch return a new AppDialogLauncher over the fragment's
 * child fragment manager.
 */
package app.callbacks

import app.callbacks2.DispatchFunction
import app.presenter.CardPresenter
import app.ralleno.ElvaToRedeemCodeListFragment
import elvato.ElvaToCheckoutFragment
import app.ui.dialog.AppDialogLauncher
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.FestiveShareToMemberDialogFragment

class FragmentDeferredProvider(val branch: Int, val target: Any) : Function0<Any?> {
  override fun invoke(): Any? {
    when (branch) {
      0 -> {
        val festiveShareToMemberDialog = target as FestiveShareToMemberDialogFragment
        festiveShareToMemberDialog.dismiss()
        return Unit
      }
      1 -> {
        val mainActivity = target as MainActivity
        val navigationViewModel = mainActivity.loginViewModel
        val navigationViewModel2 = mainActivity.navigationViewModel
        // Each call builds a new presenter with a fresh launcher on the activity's
        // supportFragmentManager and DispatchFunction branch 0.
        return CardPresenter(mainActivity, mainActivity.menuMapper, navigationViewModel, navigationViewModel2, AppDialogLauncher(mainActivity.supportFragmentManager), mainActivity.menuAdapter, DispatchFunction(0, mainActivity))
      }
      2 -> {
        val elvaToRedeemCodeListFragment = target as ElvaToRedeemCodeListFragment
        val manager = elvaToRedeemCodeListFragment.getChildFragmentManager()
        return AppDialogLauncher(manager)
      }
      else -> {
        val elvaToCheckoutFragment2 = target as ElvaToCheckoutFragment
        val manager = elvaToCheckoutFragment2.getChildFragmentManager()
        return AppDialogLauncher(manager)
      }
    }
  }
}
