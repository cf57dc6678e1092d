/*
 * Calls closeDrawers on the navigation drawer root of the MainActivity it is given.
 */
package app.ui.view

import com.pelnotro.loyalty.ui.activity.MainActivity

class MainActivityDisableToggleAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        activity.binding.viewNavigationDrawerRoot.closeDrawers()
    }
}
