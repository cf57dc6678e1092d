package app.actions

import androidx.fragment.app.Fragment
import app.callbacks.ProductDetailAction
import app.callbacks.PushSettingAction

/**
 * Confirm of "both in-app push and system notifications are off" (kind 2): turns the in-app push
 * state on, then opens the system notification settings.
 */
class DialogConfirmAction(val fragment: Fragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        ProductDetailAction(fragment, 1).invoke()
        PushSettingAction(fragment).invoke()
    }
}
