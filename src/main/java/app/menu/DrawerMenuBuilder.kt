/*
 * Builds the item lists shown in the side drawer: a fixed main menu, a settings submenu, an about
 * submenu, and a tutorial submenu made from a guides response. buildMenu picks a list by its
 * MenuList value and creates a new list on every call. Because of that, login and push state are
 * read again each time the settings list is requested. Every submenu starts with a Back entry and
 * a section header, and only the tutorial list depends on response data.
 */
package app.menu

import app.download.MemberSession
import app.download.SessionState
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.GuidesResponse
import com.pelnotro.loyalty.data.model.enumeration.MenuItem
import com.pelnotro.loyalty.data.model.enumeration.MenuItemId
import com.pelnotro.loyalty.data.model.enumeration.MenuList

class DrawerMenuBuilder : MenuSource {
    /** Other names the drawer's callers use for [buildMenu]. */
    fun getMenuItems(menuList: MenuList) = buildMenu(menuList)

    fun itemsOf(menuList: MenuList) = buildMenu(menuList)

    /**
     * Any MenuList value without its own branch gets an empty list rather than an error.
     */
    override fun buildMenu(menuList: MenuList): ArrayList<MenuItem> =
            when (menuList) {
                // Entries appear in the order written, and the two Divider entries split the ten
                // entries into groups of five, three and two.
                MenuList.LeftDrawerList -> arrayListOf(
                        MenuItem.IconTitle(MenuItemId.LeftDrawerRoot.Profile, R.string.drawer_menu_profile, R.drawable.drawer_menu_profile),
                        MenuItem.IconTitle(MenuItemId.LeftDrawerRoot.MemberPrivilege, R.string.drawer_menu_member_privilege, R.drawable.drawer_menu_member_privilege),
                        MenuItem.IconTitle(MenuItemId.LeftDrawerRoot.MembershipUpgrade, R.string.drawer_menu_membership_upgrade, R.drawable.drawer_menu_membership_upgrade),
                        MenuItem.IconTitle(MenuItemId.LeftDrawerRoot.Messages, R.string.drawer_menu_messages, R.drawable.ic_inbox_menu),
                        MenuItem.IconTitle(MenuItemId.LeftDrawerRoot.CitiPointConversion, R.string.left_menu_citi_point_conversion, R.drawable.drawer_menu_point),

                        MenuItem.Divider(27),
                        MenuItem.IconTitle(MenuItemId.LeftDrawerRoot.Setting, R.string.drawer_menu_setting, R.drawable.drawer_menu_setting),
                        MenuItem.IconTitle(MenuItemId.LeftDrawerRoot.Tutorial, R.string.left_menu_tutorial, R.drawable.drawer_menu_tutorial),
                        MenuItem.IconTitle(MenuItemId.LeftDrawerRoot.AboutUs, R.string.drawer_menu_about_us, R.drawable.drawer_menu_about_us),
                        MenuItem.Divider(27),
                        MenuItem.IconTitle(MenuItemId.LeftDrawerRoot.StoreLocator, R.string.left_menu_ok_store, R.drawable.drawer_menu_store),
                        MenuItem.IconTitle(MenuItemId.LeftDrawerRoot.ContactUs, R.string.setting_contact_us, R.drawable.drawer_menu_contact_us))

                MenuList.LeftDrawerSettingList -> {
                    // Back, the header and Language are added for every caller, so the list has
                    // three items when logged out and five when logged in.
                    val menu = arrayListOf<MenuItem>(
                        MenuItem.Back,
                        MenuItem.SectionHeader(R.string.drawer_menu_setting),
                        MenuItem.Title(MenuItemId.LeftDrawerSetting.Language, R.string.drawer_menu_setting_language, null)
                    )
                    // Push and logout entries are only offered to a logged-in member
                    if (SessionState.isLoggedIn()) {
                        // The switch starts on only when a current member exists and its pushState
                        // is true; a null member shows it off.
                        menu.add(MenuItem.TitleSwitcher(MenuItemId.LeftDrawerSetting.Push, R.string.drawer_menu_setting_push, MemberSession.currentMember()?.pushState == true))
                        menu.add(MenuItem.Title(MenuItemId.LeftDrawerSetting.Logout, R.string.drawer_menu_setting_logout, null))
                    }
                    menu
                }

                MenuList.LeftDrawerAboutUsList -> arrayListOf(
                        MenuItem.Back,
                        MenuItem.SectionHeader(R.string.drawer_menu_about_us),
                        MenuItem.IconTitle(MenuItemId.LeftDrawerAboutUs.AboutPelnoTro, R.string.setting_abt_app, R.drawable.drawer_menu_about_pelnotro),
                        MenuItem.IconTitle(MenuItemId.LeftDrawerAboutUs.TNC, R.string.setting_tnc, R.drawable.drawer_menu_tnc),
                        MenuItem.IconTitle(MenuItemId.LeftDrawerAboutUs.PrivacyPolicy, R.string.setting_privacy, R.drawable.drawer_menu_privacy_policy)
                )

                else -> arrayListOf()
            }

    /**
     * Returns a read-only list that keeps the guides in the response's order, with one Title after
     * the Back entry and header for each guide.
     */
    override fun buildTutorialMenu(response: GuidesResponse): List<MenuItem> {
        return buildList {
            add(MenuItem.Back)
            add(MenuItem.SectionHeader(R.string.left_menu_tutorial))

            // An empty data list leaves just the Back and header entries.
            response.data.forEach {
                // Each id wraps the guide's ID, and the title is chosen between title_En and title
                // by pickByLanguage.
                add(MenuItem.Title(
                    id = MenuItemId.LeftDrawerTutorial.TutorialItem(it.ID),
                    titleString = pickByLanguage(it.title_En, it.title)
                ))
            }
        }
    }
}
