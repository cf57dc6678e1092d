/*
 * Loads the menu built from MenuList.LeftDrawerList into the activity's menu adapter, then opens
 * the navigation drawer root showing that list.
 */
package app.ui.view

import com.pelnotro.loyalty.data.model.enumeration.MenuList
import com.pelnotro.loyalty.ui.activity.MainActivity

class MainActivityLeftDrawerSetupAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        activity.run {
            menuAdapter.setList(menuMapper.buildMenu(MenuList.LeftDrawerList))
            binding.viewNavigationDrawerRoot.open()
        }
    }
}
