/*
 * Handles child-view clicks in the redeem voucher list. The expandable card either loads a
 * voucher's detail or collapses it, and either bookmark icon toggles the bookmark. Clicks on other
 * view ids are ignored.
 */
package app.ralleno

import android.view.View
import app.valbetec.ElvaToRedeemVoucherAdapter
import com.pelnotro.loyalty.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView

class VoucherClickListener(
    val owner: ElvaToRedeemVoucherListFragment,
    val adapter: ElvaToRedeemVoucherAdapter
) : OnItemChildClickListener {

    override fun onItemChildClick(source: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (view.id) {
            R.id.view_expandable_voucher -> {
                // This local shadows the constructor adapter, so expand and collapse use the
                // fragment's voucherAdapter while the bookmark branch uses the constructor one.
                val adapter = owner.voucherAdapter
                val key = adapter.selections.get(adapter.data.get(i).distributionId) as ExpandableItemView.ItemViewState?
                // A collapsed voucher loads its detail; an expanded one collapses
                if (key == null || !key.viewExpanded) {
                    val viewModel = owner.voucherViewModel
                    val id = adapter.data.get(i).distributionId
                    // The detail request is keyed by distributionId alone.
                    viewModel.loadDetail(id)
                    return
                }
                // A null distributionId leaves the item unchanged. Otherwise the stored state is
                // marked collapsed and only position i is rebound, with the collapse payload.
                val distributionId = adapter.data.get(i).distributionId
                if (distributionId != null) {
                    (adapter.selections.get(distributionId) as ExpandableItemView.ItemViewState?)?.viewExpanded = false
                    adapter.notifyItemChanged(i, "payload_collapse")
                    return
                }
            }
            // Both icons share one handler, so the toggle does not depend on which icon was shown.
            R.id.iv_collapse_bookmark,
            R.id.iv_expand_bookmark -> {
                val viewModel = owner.voucherViewModel
                val id = adapter.data.get(i).distributionId
                viewModel.toggleBookmark(id)
                return
            }
        }
    }
}
