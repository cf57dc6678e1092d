/*
 * Opens a VIPQRCodeFragment as a dialog in the VIPFragment's child fragment manager, passing level
 * in its arguments under BUNDLE_KEY_MEMBER_LEVEL.
 */
package app.profile

import androidx.core.os.bundleOf
import com.pelnotro.loyalty.ui.fragment.profile.VIPFragment
import com.pelnotro.loyalty.ui.fragment.profile.VIPQRCodeFragment

class VipQrShowAction(val level: Int, val vipFragment: VIPFragment) : (() -> Unit) {
    override fun invoke() {
        val memberLevel = level
        val memberLevelBundle = bundleOf("BUNDLE_KEY_MEMBER_LEVEL" to memberLevel)
        val voucherTermsAndConditionsDialogFragment =
            VIPQRCodeFragment().also { fragment -> fragment.arguments = memberLevelBundle }
        voucherTermsAndConditionsDialogFragment.show(vipFragment.childFragmentManager, null)
    }
}
