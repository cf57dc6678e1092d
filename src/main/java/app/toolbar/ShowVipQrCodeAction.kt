/*
 * Opens the VIP QR code dialog over the given activity and passes the current member's level,
 * which is null when there is no member or no level.
 */
package app.toolbar

import androidx.core.os.bundleOf
import app.download.MemberSession
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.profile.VIPQRCodeFragment

internal class ShowVipQrCodeAction : (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        VIPQRCodeFragment().run {
            arguments = bundleOf(
                "BUNDLE_KEY_MEMBER_LEVEL" to MemberSession.getMember()?.level
            )
            show(activity.supportFragmentManager, null)
        }
    }
}
