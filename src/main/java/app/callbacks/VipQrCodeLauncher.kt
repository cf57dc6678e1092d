/*
 * Shows the VIP QR code dialog with the member level in its arguments, but only when the context
 * is a MainActivity; a null or any other context does nothing.
 */
package app.callbacks

import android.content.Context
import androidx.core.os.bundleOf
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.profile.VIPQRCodeFragment

class VipQrCodeLauncher(
    private val context: Context?,
    private val memberLevel: Int?
) : () -> Unit {

    override fun invoke() {
        context?.let {
            if (it is MainActivity) {
                val fragment = VIPQRCodeFragment()
                fragment.arguments = bundleOf("BUNDLE_KEY_MEMBER_LEVEL" to memberLevel)
                fragment.show(it.supportFragmentManager, null)
            }
        }
    }
}
