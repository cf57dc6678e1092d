/*
 * Invoked as a no-argument function, it casts target by kind: 0 clears an enlarge-image dialog's
 * image, 1 reveals every scratch-card prize, 2 applies the push setting to the stored member and
 * checks the system notification permission, and any other kind shows an expandable voucher view's
 * group.
 */
package app.callbacks

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.MenuList
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableRedeemVoucherView
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardRevealAllPrizeFragment

import app.ui.dialog.DeferredAction
import app.ui.helpers.setVisible
import app.presenter.CardPresenter
import app.download.MemberSession
import app.download.ConfirmDialogHelper.showConfirmDialog

// Runs the handler selected by kind against target.
class PushNotificationOrRevealTask(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as EnlargeImageUrlDialogFragment).run {
                clearImage()
            }
            1 -> (target as ScratchCardRevealAllPrizeFragment).run {
                revealAllPrizes()
            }
            2 -> (target as CardPresenter).run {
                val hostActivity = activity
                val memberSession = MemberSession
                val member = memberSession.getMember()
                // When getMember returns null, no push state is written, but saveMember and the
                // menu rebuild below still run.
                if (member != null) {
                    member.pushState = settingsViewModel.isPushEnabled
                }
                memberSession.saveMember(member)
                onMenuChanged(menuProvider.buildMenu(MenuList.LeftDrawerSettingList))
                // From API 33, notifications need the POST_NOTIFICATIONS runtime permission. On
                // older versions, the app-level notifications-enabled switch from
                // NotificationManagerCompat is checked instead.
                val pushPermissionGranted =
                    if (Build.VERSION.SDK_INT >= 33) (ContextCompat.checkSelfPermission(
                        hostActivity,
                        Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED) else NotificationManagerCompat.from(hostActivity).areNotificationsEnabled()
                if (!pushPermissionGranted) {
                    val currentMember = memberSession.getMember()
                    // The member is read back from the session after the save. For example,
                    // switching push on while the system blocks notifications gives pushState true
                    // and a failed check, so the confirm dialog appears; switching it off shows
                    // nothing.
                    if (currentMember != null && currentMember.pushState) {
                        showConfirmDialog(
                            dialogLauncher,
                            hostActivity,
                            hostActivity,
                            R.string.shop_easy_restock_notification_system_push_off,
                            DeferredAction(2, this)
                        )
                    }
                }
            }
            else -> (target as ExpandableRedeemVoucherView).run { binding.group.setVisible(true) }
        }
    }
}
