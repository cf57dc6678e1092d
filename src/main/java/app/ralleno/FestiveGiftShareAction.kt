package app.ralleno

import android.os.Bundle
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetFestiveEGiftingListResponse
import com.pelnotro.loyalty.ui.dialog.FestiveShareToMemberDialogFragment

/**
 * Runs once the festive greeting cards are loaded: they become the cards of the share model being
 * sent, and the dialog to pick one opens; the pick comes back through GiftCardHandler. Without a
 * share model in progress nothing opens.
 */
class FestiveGiftShareAction(
    private val owner: ElvaToRedeemVoucherListFragment,
    private val resources: Resources<*>
) : () -> Unit {
    override fun invoke() {
        val share = owner.getShareViewModel().getSelectedShare() ?: return
        share.sendFestive = (resources.response as GetFestiveEGiftingListResponse?)?.toList()
        FestiveShareToMemberDialogFragment().apply {
            arguments = Bundle().apply { putParcelable("item", share) }
            giftCardHandler = GiftCardHandler(owner)
        }.show(owner.childFragmentManager, null)
    }
}
