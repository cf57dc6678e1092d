package app.presenter

import android.content.Context
import androidx.core.net.toUri
import androidx.lifecycle.Observer
import app.dialog.AppInfoDialogContent
import app.download.LanguageManager
import app.download.LanguageStore
import app.download.MemberSession
import app.download.NavigationManager
import app.download.SessionState
import app.menu.DrawerMenuBuilder
import app.ui.dialog.AppDialogLauncher
import app.ui.dialog.AppDialogResult
import app.ui.menu.MenuAdapter
import app.viewmodel.CitiPointConversionConfigViewModel
import app.viewmodel.SettingsViewModel
import app.viewmodel.changeCalendarFetch
import app.viewmodel.citiPointConversionConfigFetch
import app.viewmodel.logoutFetch
import app.viewmodel.requestPushState
import app.viewmodel.tutorialsFetch
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.data.model.enumeration.LanguageCode
import com.pelnotro.loyalty.data.model.enumeration.MenuItem
import com.pelnotro.loyalty.data.model.enumeration.MenuItemId
import com.pelnotro.loyalty.data.model.enumeration.MenuList
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.ui.activity.MainActivity

/**
 * Click handler of MainActivity's left drawer: routes each menu item through NavigationManager,
 * swaps the drawer between its root list and its sub-menus (setting, tutorial, about us), and
 * runs the drawer's own requests (push state, language, tutorials, logout) of the activity-scoped
 * SettingsViewModel. Built once per activity by FragmentDeferredProvider(1).
 */
class CardPresenter(
    val activity: MainActivity,
    val menuProvider: DrawerMenuBuilder,
    val settingsViewModel: SettingsViewModel,
    val citiConfigViewModel: CitiPointConversionConfigViewModel,
    val dialogLauncher: AppDialogLauncher,
    val menuAdapter: MenuAdapter,
    /** Replaces the drawer's rows (DispatchFunction(0, activity)). */
    val onMenuChanged: (Any?) -> Any?,
) {
    val context: Context get() = activity

    init {
        settingsViewModel.loggedIn = SessionState.isLoggedIn()
        settingsViewModel.pushStateRequest.observable.observe(activity, Observer { onPushStateResult(it) })
        settingsViewModel.changeLanguageRequest.observable.observe(activity, Observer { onLanguageResult(it) })
        settingsViewModel.guidesRequest.observable.observe(activity, Observer { resources ->
            activity.handleAPIResponse(resources, wrapper = settingsViewModel.guidesRequest) {
                resources.response?.let { onMenuChanged(menuProvider.buildTutorialMenu(it)) }
            }
        })
    }

    fun onMenuItemClick(item: MenuItem) {
        when (item) {
            // Back always returns to the root list.
            MenuItem.Back -> onMenuChanged(menuProvider.buildMenu(MenuList.LeftDrawerList))
            is MenuItem.IconTitle -> onMenuItemIdClick(item.id)
            is MenuItem.Title -> onMenuItemIdClick(item.id)
            // Switch rows react through their switch; headers and dividers are not actions.
            else -> {}
        }
    }

    private fun onMenuItemIdClick(id: MenuItemId) {
        when (id) {
            MenuItemId.LeftDrawerRoot.Profile -> closeAndRun(loginRequired = true) { NavigationManager.toProfile() }
            MenuItemId.LeftDrawerRoot.MemberPrivilege -> closeAndRun {
                NavigationManager.toMemberPrivilegesWebView(WebPath.Memberplan.url2025, activity.getString(R.string.drawer_menu_member_privilege))
            }
            MenuItemId.LeftDrawerRoot.MembershipUpgrade -> closeAndRun(loginRequired = true) { NavigationManager.toVip() }
            MenuItemId.LeftDrawerRoot.Messages -> closeAndRun(loginRequired = true) { NavigationManager.toInbox(null) }
            // The config answer (ScratchCardFunction(0) in MainActivity) decides where the
            // conversion starts.
            MenuItemId.LeftDrawerRoot.CitiPointConversion -> closeAndRun(loginRequired = true) {
                citiConfigViewModel.configApi.reset()
                citiConfigViewModel.configApi.startRequest(::citiPointConversionConfigFetch)
            }
            MenuItemId.LeftDrawerRoot.Setting -> onMenuChanged(menuProvider.buildMenu(MenuList.LeftDrawerSettingList))
            MenuItemId.LeftDrawerRoot.Tutorial -> {
                settingsViewModel.guidesRequest.reset()
                settingsViewModel.guidesRequest.startRequest(::tutorialsFetch)
            }
            MenuItemId.LeftDrawerRoot.AboutUs -> onMenuChanged(menuProvider.buildMenu(MenuList.LeftDrawerAboutUsList))
            MenuItemId.LeftDrawerRoot.StoreLocator -> closeAndRun { NavigationManager.toStore() }
            MenuItemId.LeftDrawerRoot.ContactUs -> closeAndRun { NavigationManager.toWebView(WebPath.ContactUs.url, activity.getString(R.string.setting_contact_us), true) }
            MenuItemId.LeftDrawerAboutUs.AboutPelnoTro -> closeAndRun { NavigationManager.toWebView(WebPath.AboutApp.url, activity.getString(R.string.setting_abt_app), true) }
            MenuItemId.LeftDrawerAboutUs.TNC -> closeAndRun { NavigationManager.toWebView(WebPath.Terms.url, activity.getString(R.string.setting_tnc), true) }
            MenuItemId.LeftDrawerAboutUs.PrivacyPolicy -> closeAndRun { NavigationManager.toWebView(WebPath.PrivacyPolicy.url, activity.getString(R.string.setting_privacy), true) }
            MenuItemId.LeftDrawerSetting.Language -> switchLanguage()
            MenuItemId.LeftDrawerSetting.Logout -> dialogLauncher.show(
                activity,
                AppInfoDialogContent(
                    activity.getString(R.string.drawer_menu_logout_confirm),
                    R.drawable.alert_hints,
                    activity.getString(R.string.kakao_btn_confirm),
                    activity.getString(R.string.egifting_redirect_pop_up_cancel)
                ),
                ::onLogoutDialogResult
            )
            // Push is switched through its switch row (TitleSwitcherCheckedListener).
            MenuItemId.LeftDrawerSetting.Push -> {}
            is MenuItemId.LeftDrawerTutorial.TutorialItem -> closeAndRun {
                // GuidesDetailsFragment reads the guide from settingsViewModel.guidesRequest; its graph is included, so
                // it is reached by its link.
                NavigationManager.navController.value?.navigate("nav://guides/detail?id=${id.id}".toUri(), NavigationManager.createNavOptions())
            }
        }
    }

    /** Closes the drawer, then runs the action, or opens login when it needs a member. */
    private fun closeAndRun(loginRequired: Boolean = false, action: () -> Unit) {
        activity.binding.viewNavigationDrawerRoot.closeDrawers()
        if (loginRequired && !SessionState.isLoggedIn()) {
            NavigationManager.toDefaultLogin()
        } else {
            action()
        }
    }

    // ==== Push ====

    /**
     * Answer of the turn-push-off dialog (TitleSwitcherCheckedListener): the primary button confirms
     * (Dismissed), the secondary cancels and the switch goes back on.
     */
    fun pushOffDialogResult(menuItemId: MenuItemId): (AppDialogResult) -> Unit = { result ->
        if (result == AppDialogResult.Dismissed || result is AppDialogResult.Confirmed) {
            requestPush(false)
        } else {
            menuAdapter.updateSwitcherChecked(menuItemId, true)
        }
    }

    fun requestPush(enabled: Boolean) {
        settingsViewModel.isPushEnabled = enabled
        settingsViewModel.pushStateRequest.reset()
        settingsViewModel.pushStateRequest.startRequest { requestPushState(enabled) }
    }

    private fun onPushStateResult(resources: Resources<*>) {
        if (resources.status == Status.FAILURE) {
            // The switch goes back to the stored state.
            menuAdapter.updateSwitcherChecked(MenuItemId.LeftDrawerSetting.Push, MemberSession.currentMember()?.pushState == true)
        }
        activity.handleRestfulAPIResponse(resources) {
            val member = MemberSession.getMember()
            if (member != null) {
                member.pushState = settingsViewModel.isPushEnabled
            }
            MemberSession.saveMember(member)
            onMenuChanged(menuProvider.buildMenu(MenuList.LeftDrawerSettingList))
        }
    }

    // ==== Language ====

    /** Switches between Chinese and English; a member's language is changed on the server first. */
    private fun switchLanguage() {
        settingsViewModel.language = if (LanguageStore.getLanguage() == Language.EN) LanguageCode.TC else LanguageCode.EN
        if (SessionState.isLoggedIn()) {
            settingsViewModel.changeLanguageRequest.reset()
            settingsViewModel.changeLanguageRequest.startRequest { changeCalendarFetch(settingsViewModel) }
        } else {
            applyLanguage()
        }
    }

    private fun onLanguageResult(resources: Resources<*>) {
        activity.handleRestfulAPIResponse(resources) { applyLanguage() }
    }

    /** Saves the chosen language and restarts the activity so every view is rebuilt in it. */
    private fun applyLanguage() {
        val language = if (settingsViewModel.language == LanguageCode.EN) Language.EN else Language.HK
        LanguageManager.saveLanguage(activity, language)
        activity.finish()
        activity.startActivity(activity.intent)
    }

    // ==== Logout ====

    private fun onLogoutDialogResult(result: AppDialogResult) {
        if (result == AppDialogResult.Dismissed || result is AppDialogResult.Confirmed) {
            activity.binding.viewNavigationDrawerRoot.closeDrawers()
            // MainActivity observes logoutRequest (ResourceOrProductListFunction(0)).
            settingsViewModel.logoutRequest.reset()
            settingsViewModel.logoutRequest.startRequest(::logoutFetch)
        }
    }
}
