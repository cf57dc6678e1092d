/*
 * When the redeem confirmation dialog closes, it either pops back to the navigation graph's start
 * destination, or removes the redeem screen and opens the prize list that matches the lucky draw
 * type.
 */
package app.luckydraw

import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawEventType
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawRedeemConfirmationFragment

class RedeemConfirmationDismissListener(
    val fragment: LuckyDrawRedeemConfirmationFragment,
    val dialog: SingleButtonDialogFragment
) : SingleButtonDialogFragment.DismissListener {

    override fun onDismiss() {
        if (fragment.navArgs.dismissToRoot) {
            // An inclusive value of false keeps the start destination itself on the stack.
            dialog.findNavController().popBackStack(
                dialog.findNavController().graph.startDestination,
                false
            )
        } else {
            // An inclusive value of true removes the redeem screen too, so Back from the prize
            // list does not return to it.
            dialog.findNavController().popBackStack(R.id.frag_lucky_draw_redeem, true)

            val type = fragment.viewModel.redeemData?.luckyDrawEventType

            when (type) {
                LuckyDrawEventType.LuckyStar -> {
                    dialog.findNavController().navigate(R.id.frag_lucky_draw_my_prize, null, null)
                }

                LuckyDrawEventType.ScratchCard -> {
                    dialog.findNavController().navigate(R.id.frag_scratch_card_my_prize, null, null)
                }

                // With no redeem data or no type, the user stays wherever the pop landed.
                null -> {}
            }
        }
    }
}
