/*
 * Defines the fixed set of side-menu entries as singleton objects. Each entry pairs a drawable
 * icon resource ID with a string resource ID for its title. Callers pick an entry and read resID
 * and title to render the row.
 */
package com.pelnotro.loyalty.data.model.enumeration

import com.pelnotro.loyalty.R

sealed class DrawerType(val resID: Int, val title: Int) {
    object Profile : DrawerType(resID = R.drawable.icon_account, title = R.string.left_menu_profile)
    object CitiPointConversion : DrawerType(resID = R.drawable.icon_point_conversion, title = R.string.left_menu_citi_point_conversion)
    object Settings : DrawerType(resID = R.drawable.icon_settings, title = R.string.left_menu_setting)
    object Store : DrawerType(resID = R.drawable.icon_store, title = R.string.left_menu_ok_store)
    object Tutorial : DrawerType(resID = R.drawable.icon_document, title = R.string.left_menu_tutorial)
    object HowToPlay : DrawerType(resID = R.drawable.icon_member_priv, title = R.string.left_menu_how_to_play)
    object Login : DrawerType(resID = R.drawable.icon_login, title = R.string.left_menu_login)
    /**
     * Logout shares Login's icon, so only the title resource tells the two rows apart.
     */
    object Logout : DrawerType(resID = R.drawable.icon_login, title = R.string.left_menu_logout)
}
