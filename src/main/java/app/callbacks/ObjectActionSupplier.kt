/*
 * Supplies a login-gated action chosen by kind: opening the VIP QR code from the quick access
 * dialog, or showing that dialog from the main activity. Users who are not logged in are sent to
 * login instead. Any other kind just returns the target cast to a cart product view.
 */
package app.callbacks

import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartProductView
import app.download.NavigationManager
import app.download.SessionState
import app.download.MemberSession

class ObjectActionSupplier(
    private val kind: Int,
    private val target: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val target = target as HomeQuickAccessDialog
                if (SessionState.isLoggedIn()) {
                    // Member level is null when no current member is set, and the launcher passes
                    // it on as is.
                    target.handleAction(
                        VipQrCodeLauncher(
                            context = target.context,
                            memberLevel = MemberSession.currentMember?.level
                        )
                    )
                } else {
                    NavigationManager.navigateToLogin()
                }
                Unit
            }
            1 -> {
                val activity = target as MainActivity
                if (SessionState.isLoggedIn()) {
                    HomeQuickAccessDialog().show(activity.supportFragmentManager, null)
                } else {
                    NavigationManager.navigateToLogin()
                }
                Unit
            }
            else -> target as ElvaToCartProductView
        }
    }
}
