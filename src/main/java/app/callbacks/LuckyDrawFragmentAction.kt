/*
 * Runs one of three fragment actions. It can close the non-member point share dialog after
 * cancelling its pending share, confirm a lucky-draw redemption with a success dialog, or hide the
 * keyboard on the digital product cart.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import app.luckydraw.RedeemConfirmationDismissListener
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemConfirmationFragment
import com.pelnotro.loyalty.ui.fragment.elvato.cart.ElvaToCartDigitalProductFragment
import com.pelnotro.loyalty.R

/**
 * Each actionId expects a specific fragment type. Any id other than 0 or 1 goes to
 * ElvaToCartDigitalProductFragment.
 */
@Suppress("UNCHECKED_CAST")
class LuckyDrawFragmentAction(val target: Fragment, val actionId: Int) : () -> Any {
    override fun invoke(): Any {
        when (actionId) {
            0 -> {
                val fragment = (target as PointShareNonMemberDialogFragment)
                // Without a view model or share model nothing is cancelled, but the dialog is
                // dismissed either way.
                fragment.viewModel?.let {
                    val binding = it.binding
                    binding.shareViewModel.getShareModel()?.let { shareModel ->
                        binding.shareViewModel.cancelShare(shareModel.shareType)
                    }
                }
                fragment.dismiss()
            }
            1 -> {
                val fragment = (target as LuckyDrawRedeemConfirmationFragment)
                // The success dialog gets the redemption message, a null second argument and a
                // listener built from both fragments. It is shown on the confirmation fragment's
                // child fragment manager without a tag.
                SingleButtonDialogFragment().apply {
                    arguments = SingleButtonDialogFragmentArgs(
                        fragment.getString(R.string.luckyDraw_redeem_success_msg), null
                    ).toBundle()

                    dismissListener = RedeemConfirmationDismissListener(fragment, this)

                }.show(fragment.childFragmentManager, null)
            }
            else -> {
                val fragment = (target as ElvaToCartDigitalProductFragment)
                fragment.hideKeyboard()
            }
        }
        return Unit
    }
}
