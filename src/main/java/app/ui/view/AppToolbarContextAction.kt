/*
 * Hands a MainActivityRefreshAction to runAsMainActivity on the context of the given toolbar.
 */
package app.ui.view

import com.pelnotro.loyalty.ui.custom.AppToolbar
import app.ui.helpers.runAsMainActivity

class AppToolbarContextAction(private val toolbar: AppToolbar) : () -> Unit {
    override fun invoke() {
        toolbar.context.runAsMainActivity(MainActivityRefreshAction())
    }
}
