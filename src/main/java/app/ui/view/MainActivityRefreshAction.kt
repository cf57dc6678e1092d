/*
 * Invoked with a MainActivity, it simply calls the activity's navigateUp.
 */
package app.ui.view

import com.pelnotro.loyalty.ui.activity.MainActivity

class MainActivityRefreshAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        activity.navigateUp()
    }
}
