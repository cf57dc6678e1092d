/*
 * Runs one of four UI actions chosen by kind against a target cast to the fragment or view that
 * action needs, and returns Unit from every branch so the object fits a () -> Any slot. The kind
 * and target must match, or the cast throws ClassCastException.
 */
package app.ui.callbacks

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.ui.view.MainActivityRefreshAction
import app.download.AesCipher
import app.download.MemberSession
import app.ui.helpers.withMainActivity as ifMainActivity
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.AppToolbar
import com.pelnotro.loyalty.ui.fragment.SelectPickUpDateFragment
import com.pelnotro.loyalty.ui.fragment.login.DeleteAccountOTPFragment
import com.pelnotro.loyalty.ui.fragment.point.PointRewardRedeemSuccessFragment

class FragmentActionSupplier(
    private val kind: Int,
    private val target: Any,
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val fragment = target as SelectPickUpDateFragment
                // The result is posted on the parent manager before the pop, so the screen beneath
                // finds pickUpInfoResult = true when it is shown again.
                fragment.parentFragmentManager.setFragmentResult("pickUpInfo", bundleOf("pickUpInfoResult" to true))
                fragment.findNavController().popBackStack()
                Unit
            }
            1 -> {
                val fragment = target as DeleteAccountOTPFragment
                val viewModel = fragment.accountDeletionViewModel
                val member = MemberSession.member
                // A missing member, a missing phone number or a null from crypt all lead to an
                // empty string being sent.
                val mobileNumber = AesCipher.crypt(member?.mobilePhoneNo, false) ?: ""
                viewModel.sendOtp(mobileNumber, true)
                Unit
            }
            2 -> {
                val fragment = target as PointRewardRedeemSuccessFragment
                // popBackStack returns false when nothing was popped; only then is a second pop
                // tried that keeps frag_point_info instead of removing it.
                if (!fragment.findNavController().popBackStack(R.id.frag_point_info, true)) {
                    fragment.findNavController().popBackStack(R.id.frag_point_info, false)
                }
                Unit
            }
            else -> {
                // Every kind other than 0, 1 and 2, negatives included, ends up here.
                val view = target as AppToolbar
                view.context.ifMainActivity(MainActivityRefreshAction())
                Unit
            }
        }
    }
}
