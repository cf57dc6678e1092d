/*
 * Routes one callback argument to one of three screens, picked by caseIndex, and always returns
 * Unit. Case 0 handles a server-defined error on the splash screen: it clears the login flag and
 * member data, then runs the API-level check again. Case 1 handles tab selection on the DrateTec
 * list. It shows one content view and hides the other two, refreshes data only when the tab
 * changes, and sends logged-out users to login instead of opening the third tab. Every other index
 * handles a dialog result by running or clearing the fragment's pending actions.
 */
package app.callbacks2

import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.ui.activity.SplashActivity
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment
import com.google.android.material.tabs.TabLayout
import app.download.MemberSession
import app.download.NavigationManager
import app.download.SessionState
import elvato.ElvaToCheckoutFragment as ElvaToPendingActionFragment
import app.viewmodel.DrateTecViewModel
import com.pelnotro.loyalty.databinding.FragmentDratetecBinding
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import app.ui.dialog.AppDialogResult as DialogResult

/**
 * Each branch casts target, and usually arg, to the types that branch expects, so a mismatched
 * pair throws ClassCastException. Any index other than 0 or 1 takes the else branch, so 7 is
 * treated like 2.
 */
class ActionHandler(private val caseIndex: Int,
    private val target: Any?) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (caseIndex) {
            // SplashActivity
            0 -> { val activity = target as SplashActivity
                val exception = arg as ServerDefinedException

                // The session is cleared before checkAndroidApiLevel runs, so the check runs
                // against a logged-out session with no token, no profile and member id -1.
                SessionState.setLoggedIn(false);
                MemberSession.setMemberToken(null)
                MemberSession.setProfile(null)
                MemberSession.setMemberId(-1)
                activity.checkAndroidApiLevel(null)
            }

            // DrateTec list tab switching
            1 -> {
                val frag = target as DrateTecListFragment
                val tab = arg as TabLayout.Tab
                val binding = frag.binding
                // Tabs are matched by their displayed text against tabTitles. A tab whose text
                // matches none of the three titles changes nothing here, but the empty-state
                // update below still runs for the tab that was already selected.
                when (tab.text) {
                    frag.tabTitles[0] -> {
                        binding.firstTabContent.showIfNotVisible()
                        binding.secondTabContent.setGone()
                        binding.thirdTabContent.setGone()
                        // A refresh runs only when switching from another tab. Example: with
                        // selectedTab 1, tapping tab 0 calls refreshFirstTab and sets selectedTab
                        // to 0; tapping tab 0 again refreshes nothing.
                        if (frag.selectedTab != 0) frag.viewModel.refreshFirstTab()
                        frag.selectedTab = 0
                    }
                    frag.tabTitles[1] -> {
                        binding.firstTabContent.setGone()
                        binding.secondTabContent.showIfNotVisible()
                        binding.thirdTabContent.setGone()
                        if (frag.selectedTab != 1) frag.viewModel.refreshSecondTab()
                        frag.selectedTab = 1
                    }
                    frag.tabTitles[2] -> {
                        // When logged out, this branch only navigates to login. Visibility and
                        // selectedTab stay as they were, so the previous tab remains shown.
                        if (SessionState.isLoggedIn()) {
                            binding.firstTabContent.setGone()
                            binding.secondTabContent.setGone()
                            binding.thirdTabContent.showIfNotVisible()
                            if (frag.selectedTab != 2) frag.viewModel.refreshThirdTab()
                            frag.selectedTab = 2
                        } else {
                            NavigationManager.toDefaultLogin()
                        }
                    }
                }
                // Skip the login-only tab (index 2) when not logged in
                if (frag.selectedTab != 2 || SessionState.isLoggedIn()) {
                    // The empty state is computed from the current value of the selected tab's
                    // list, which may be null. If a logged-out user taps tab 2 while tab 0 is
                    // selected, the guard passes and tab 0's empty state is recomputed.
                    frag.updateEmptyState(frag.selectedTab, when (frag.selectedTab) {
                        0 -> frag.viewModel.firstTabItems.value
                        1 -> frag.viewModel.secondTabItems.value
                        2 -> frag.viewModel.thirdTabItems.value
                        else -> frag.viewModel.firstTabItems.value
                    })
                }
            }

            else -> { val frag = target as ElvaToPendingActionFragment
                val it = arg as DialogResult

                // Only Confirmed continues the queue. Every other DialogResult subtype drops all
                // pending actions.
                when (it) {
                    is DialogResult.Confirmed -> {
                        frag.runNextPendingAction()
                    }
                    else -> {
                        frag.clearPendingActions()
                    }
                }
            }
        }
        // Unit is returned so the class fits the (Any?) -> Any? function type.
        return Unit
    }
}

// The DrateTec list screen's three tabs (all, expiring soon, favourites) under the names used above.
private val FragmentDratetecBinding.firstTabContent get() = viewDratetecList
private val FragmentDratetecBinding.secondTabContent get() = viewDratetecListExpiry
private val FragmentDratetecBinding.thirdTabContent get() = viewDratetecListFav
/**
 * Each tab's item source is mapped to one of the view model's lists, and the matching refresh
 * below maps to one of its invalidate calls.
 */
private val DrateTecViewModel.firstTabItems get() = pagedList
private val DrateTecViewModel.secondTabItems get() = favoriteList
private val DrateTecViewModel.thirdTabItems get() = usableList
private fun DrateTecViewModel.refreshFirstTab() = invalidateAll()
private fun DrateTecViewModel.refreshSecondTab() = invalidateFavorites()
private fun DrateTecViewModel.refreshThirdTab() = invalidateUsable()
