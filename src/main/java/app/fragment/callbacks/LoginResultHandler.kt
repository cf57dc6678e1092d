/*
 * Handles a failed login result, with a server error of state code 404 taking its own path. On 404
 * with a pending prize, it dismisses open single-button dialogs, navigates up and publishes the
 * prize to the screen state. Without a pending prize, it shows the profile update dialog when
 * memberStatus is 4. Otherwise it navigates up and opens the stored web URL, if any. Other errors
 * go to the activity's handleFailure.
 */
package app.fragment.callbacks

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment
import app.download.MemberSession
import app.download.NavigationManager

class LoginResultHandler(private val resources: Resources<*>?, private val fragment: LoginFragment) : (ServerDefinedException?) -> Unit? {
    override fun invoke(e: ServerDefinedException?): Unit? {
        if (e != null && e.stateCode == 404) {
            // On 404, resources must not be null; the cast allows a null response, which counts as
            // not pending.
            val response = resources!!.response as PendingPrizeResponse?
            if (response?.isPending == true) {
                // Each fragment in the activity's manager is checked, so every open
                // SingleButtonDialogFragment is dismissed.
                fragment.activity?.supportFragmentManager?.fragments?.forEach { dialog ->
                    if (dialog is SingleButtonDialogFragment) {
                        dialog.dismiss()
                    }
                }
                fragment.mainActivity?.navigateUp()
                fragment.screenState.pendingPrize.value = resources.response as PendingPrizeResponse?
            } else {
                val isPhoneVerified = MemberSession.member?.memberStatus == 4
                if (isPhoneVerified) {
                    fragment.showProfileUpdateDialog()
                } else {
                    fragment.mainActivity?.navigateUp()
                    if (fragment.argsViewModel.webUrl?.isNotEmpty() == true) {
                        val redirectUrl = fragment.argsViewModel.webUrl
                        // A URL that contains the gifting mini-site path, in any letter case,
                        // opens the gifting screen; any other URL opens as a web event.
                        if (redirectUrl != null && redirectUrl.contains(WebPath.GiftingMiniSite.path, true)) {
                            NavigationManager.toMiniSiteGifting(fragment.argsViewModel.webUrl)
                        } else {
                            NavigationManager.navigateToWebEvent(fragment.argsViewModel.webUrl)
                        }
                    }
                }
            }
            return Unit
        }
        // With no main activity, it returns null instead of Unit, and the failure is not shown.
        val activity = fragment.mainActivity ?: return null
        activity.handleFailure(resources!!.error, resources.module, null, null)
        return Unit
    }
}
