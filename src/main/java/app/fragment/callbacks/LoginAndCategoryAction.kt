package app.fragment.callbacks

import app.base.BaseFragment
import app.download.MemberSession
import app.download.NavigationManager

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.model.ElvaToCategory
import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.login.LoginFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryMenuFragment

/**
 * Kind 0 requires a LoginFragment and any other kind a ElvaToCategoryMenuFragment, or the cast
 * throws ClassCastException.
 */
class LoginAndCategoryAction(private val kind: Int, private val apiResources: Resources<*>, private val fragment: BaseFragment) : () -> Unit {
    override fun invoke() {
        when (kind) {
        0 -> {
                val fragment = this.fragment as LoginFragment
                with(fragment) {
                    // A pending prize is checked first, so it takes priority over the profile
                    // update dialog and the URL redirect below.
                    val extra = apiResources.response as PendingPrizeResponse?
                    if (extra?.isPending == true) {
                        // Close any dialog still shown before presenting the pending prize
                        activity?.supportFragmentManager?.fragments?.filterIsInstance<SingleButtonDialogFragment>()?.forEach {
                            it.dismiss()
                        }
                        mainActivity?.navigateUp()
                        screenState.pendingPrize.value = apiResources.response as PendingPrizeResponse?
                    } else if (MemberSession.currentMember()?.memberStatus == 4) {
                        // Member status 4 stays on the login screen and shows the profile update
                        // dialog without navigating up or opening any URL.
                        showProfileUpdateDialog()
                    } else {
                        mainActivity?.navigateUp()
                        if (!argsViewModel.webUrl.isNullOrEmpty()) {
                            val url = argsViewModel.webUrl
                            // The prefix match ignores case. Only URLs under the gifting mini-site
                            // path go to gifting, and every other URL opens as a web event.
                            if (url != null && url.startsWith(WebPath.GiftingMiniSite.path, ignoreCase = true)) {
                                NavigationManager.toMiniSiteGifting(argsViewModel.webUrl)
                            } else {
                                NavigationManager.navigateToWebEvent(argsViewModel.webUrl)
                            }
                        }
                    }
                }
            }
        else -> {
                val fragment = this.fragment as ElvaToCategoryMenuFragment
                with(fragment) {
                    // Only top-level categories (without parents) are listed
                    @Suppress("UNCHECKED_CAST")
                    val list = (apiResources.response as List<ElvaToCategory>?)?.filter { (it.parents.isNullOrEmpty()) } ?: emptyList()
                    parentAdapter.setList(list)
                    // Posted to the list view's queue, so it runs after the current call rather
                    // than before the adapter items are set. The first category is shown.
                    binding.rvFirstLevel.post { if (list.isNotEmpty()) selectCategory(0) }
                }
            }
        }
    }
}
