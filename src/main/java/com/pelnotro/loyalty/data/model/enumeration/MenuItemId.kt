/*
 * Identifies which menu row was chosen, grouped by the drawer screen it belongs to, so a handler
 * can match either a whole group or a single entry. Object entries are singletons compared by
 * identity.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class MenuItemId {
    sealed class LeftDrawerRoot : MenuItemId() {
        object ContactUs : LeftDrawerRoot()
        object StoreLocator : LeftDrawerRoot()
        object MemberPrivilege : LeftDrawerRoot()
        object Messages : LeftDrawerRoot()
        object CitiPointConversion : LeftDrawerRoot()
        object AboutUs : LeftDrawerRoot()
        object Tutorial : LeftDrawerRoot()
        object Setting : LeftDrawerRoot()
        object Profile : LeftDrawerRoot()
        object MembershipUpgrade : LeftDrawerRoot()
    }

    sealed class LeftDrawerTutorial : MenuItemId() {
        /**
         * Tutorial entries are open-ended, so each is told apart by its numeric id, and two with
         * the same id are equal.
         */
        data class TutorialItem(
            val id: Int
        ) : LeftDrawerTutorial()
    }

    sealed class LeftDrawerSetting : MenuItemId() {
        object Language : LeftDrawerSetting()
        object Push : LeftDrawerSetting()
        object Logout : LeftDrawerSetting()
    }

    sealed class LeftDrawerAboutUs : MenuItemId() {
        object AboutPelnoTro : LeftDrawerAboutUs()
        object PrivacyPolicy : LeftDrawerAboutUs()
        object TNC : LeftDrawerAboutUs()
    }
}
