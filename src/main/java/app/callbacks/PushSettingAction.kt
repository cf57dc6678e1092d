package app.callbacks

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.PushStateCoroutine
import app.viewmodel.SettingsViewModel

/** Confirm of "system notifications are off": opens the system notification settings of this app. */
class PushSettingAction(val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        val context = fragment.requireContext()
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        )
    }
}

/**
 * Confirm of "in-app push is off" (kind 1): turns the member's push state on, as the drawer's push
 * switch does; the activity's settings observer stores the new state when the request succeeds.
 */
class ProductDetailAction(val fragment: Fragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        val settingsViewModel = ViewModelProvider(fragment.requireActivity())[SettingsViewModel::class.java]
        settingsViewModel.isPushEnabled = true
        settingsViewModel.pushRequest.startRequest(PushStateCoroutine(true, null))
    }
}
