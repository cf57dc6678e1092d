/*
 * Calls navigateUp on the MainActivity it is given, nothing more.
 */
package app.ui.view

import com.pelnotro.loyalty.ui.activity.MainActivity

class MainActivityRefreshAction2 : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        activity.navigateUp()
    }
}
