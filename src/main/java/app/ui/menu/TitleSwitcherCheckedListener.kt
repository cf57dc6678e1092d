/*
 * Handles user toggles of a menu switcher row, acting only when the row's ID is the push setting.
 * Turning push off shows a confirmation dialog, and its answer goes to the handler from
 * `listener.pushOffDialogResult`. Turning it on sets the view model flag and starts the push
 * request at once. `adapter.listener` is read at toggle time, so it must already be assigned by
 * then.
 */
package app.ui.menu

import android.widget.CompoundButton
import app.dialog.AppInfoDialogContent
import app.viewmodel.PushStateCoroutine
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.MenuItem
import com.pelnotro.loyalty.data.model.enumeration.MenuItemId

internal class TitleSwitcherCheckedListener(
        private val adapter: MenuAdapter,
        private val menuTitleSwitcherItem: MenuItem.TitleSwitcher
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val listener = adapter.listener
        val menuItemId = menuTitleSwitcherItem.id
        if (menuItemId == MenuItemId.LeftDrawerSetting.Push) {
            // The off path changes no state here, so the switch stays unchecked on screen while
            // the dialog is open.
            if (!isChecked) {
                // Turning push off needs a confirmation first
                val dialogLauncher = listener.dialogLauncher
                val activity = listener.activity
                val message = activity.getString(R.string.shop_easy_confirm_turn_off_push)
                val confirmText = activity.getString(R.string.kakao_btn_confirm)
                val cancelText = activity.getString(R.string.egifting_redirect_pop_up_cancel)
                // The dialog's answer goes to the presenter; nothing in the view model changes
                // until it comes.
                dialogLauncher.show(
                        activity,
                        AppInfoDialogContent(message, R.drawable.alert_hints, confirmText, cancelText),
                        listener.pushOffDialogResult(menuItemId)
                )
                // Returns so that the off path never reaches the enabling steps below.
                return
            }
            val settingsViewModel = listener.settingsViewModel
            settingsViewModel.isPushEnabled = true
            // Started with `true` and `null`; nothing in this listener reverts `isPushEnabled` if
            // the request fails.
            settingsViewModel.pushRequest.startRequest(PushStateCoroutine(true, null))
        }
    }
}
