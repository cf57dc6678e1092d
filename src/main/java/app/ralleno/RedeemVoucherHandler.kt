/*
 * Holds two callbacks. RedeemVoucherHandler asks the list view model to confirm the code as
 * redeemed by its distribution id, only on a confirmed dialog result. VoucherExpandHandler records
 * a voucher's terms expansion state and reports it to the view's listener.
 */
package app.ralleno

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemCode
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableRedeemVoucherView
import app.ui.dialog.AppDialogResult as DialogResult

class RedeemVoucherHandler(
    private val fragment: ElvaToRedeemCodeListFragment,
    private val item: ElvaToRedeemCode
) : (DialogResult) -> Unit {
    override fun invoke(button: DialogResult) {
        if (button is DialogResult.Confirmed) {
            fragment.listViewModel.confirmRedeemed(item.distributionId)
        }
    }
}

class VoucherExpandHandler(
    private val view: ExpandableRedeemVoucherView,
    private val voucher: ElvaToRedeemVoucher
) : (Boolean) -> Unit {
    override fun invoke(expanded: Boolean) {
        // The expansion state is stored even when the voucher has no distribution id and no
        // listener is told.
        view.itemViewState.tncExpanded = expanded
        voucher.distributionId?.let {
            view.listener?.onItemExpandChanged(it.toInt(), expanded)
        }
    }
}
