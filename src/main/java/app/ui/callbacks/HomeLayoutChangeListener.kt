/*
 * Runs once after the home view's first layout and acts on a pending code held in MemberSession.
 * The checks run in a fixed order: a share code, then a normal code, then an extra code. The first
 * check that matches ends the method.
 */
package app.ui.callbacks

import android.view.View
import app.callbacks.SingleButtonDialogFragmentArgs
import app.viewmodel.RedeemExtraCodeRequestFn
import app.download.MemberSession
import app.download.SessionState
import app.download.NavigationManager
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.HomeFragment

class HomeLayoutChangeListener(private val fragment: HomeFragment) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removing the listener first makes this run only once, even though the view will be laid
        // out again.
        v.removeOnLayoutChangeListener(this)
        // Ensures the home view model is created before the pending code is read
        fragment.homeViewModel
        // Type "1" with a non-empty code shows a login-to-redeem dialog and stops. The other
        // checks are skipped.
        val isShareRedeemCode = MemberSession.redeemCodeType == "1"
        val shareRedeemCode = MemberSession.redeemCode
        if (isShareRedeemCode && !shareRedeemCode.isNullOrEmpty()) {
            val expiredMessage = com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment()
            expiredMessage.arguments = SingleButtonDialogFragmentArgs(message = fragment.getString(R.string.share_login_to_redeem), buttonText = null).toBundle()
            expiredMessage.actionListener = SingleButtonConfirmListener()
            expiredMessage.show(fragment.childFragmentManager, null)
            return
        }
        fragment.homeViewModel
        val isNormalRedeemCode = MemberSession.redeemCodeType == "0"
        val normalRedeemCode = MemberSession.redeemCode
        // A normal code while logged in is not handled here; control falls through to the
        // extra-code check.
        if (isNormalRedeemCode && !normalRedeemCode.isNullOrEmpty() && !SessionState.isLoggedIn()) {
            NavigationManager.toDefaultLogin()
            return
        }
        val extraCode = MemberSession.extraCode
        // An extra code is redeemed straight away when the user is logged in. Otherwise the user
        // is sent to login.
        if (!extraCode.isNullOrEmpty()) {
            if (SessionState.isLoggedIn()) {
                fragment.redeemExtraCodeViewModel.redeemExtraCodeApi.startRequest(RedeemExtraCodeRequestFn())
                return
            }
            NavigationManager.toDefaultLogin()
        }
    }
}
