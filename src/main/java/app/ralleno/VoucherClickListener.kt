package app.ralleno

import android.view.View
import app.elvato.request.PurchasedElvaToProductDetailRequest
import app.elvato.request.UpdateBookmarkRequest
import app.valbetec.ElvaToRedeemVoucherAdapter
import com.pelnotro.loyalty.R
import com.chad.library.adapter.base.BaseQuickAdapter
import v3.a_2

class VoucherClickListener(
    val owner: ElvaToRedeemVoucherListFragment,
    val adapter: ElvaToRedeemVoucherAdapter
) : a_2 {

    /**
     * i is the adapter position; each branch finds the voucher by the distributionId at that
     * position.
     */
    override fun a(source: BaseQuickAdapter<*, *>, view: View, i: Int) {
        when (view.id) {
            R.id.view_expandable_voucher -> {
                val adapter = owner.voucherAdapter
                val key = adapter.selections.get(adapter.items.get(i).distributionId)
                // A collapsed voucher loads its detail; an expanded one collapses
                if (key == null || !key.viewExpanded) {
                    val viewModel = owner.voucherViewModel
                    val id = adapter.items.get(i).distributionId
                    // productId stays null, so the detail request is keyed by distributionId
                    // alone.
                    viewModel.repository.detailApi.startRequest(product = PurchasedElvaToProductDetailRequest(distributionId = id, productId = null))
                    return
                }
                val distributionId = adapter.items.get(i).distributionId
                // An expanded voucher with a null distributionId is left as it is.
                if (distributionId != null) {
                    adapter.selections.get(distributionId)?.viewExpanded = false
                    // The payload lets the adapter rebind only the collapse state instead of the
                    // whole row.
                    adapter.notifyItemChanged(i, "payload_collapse")
                    return
                }
            }
            // Both bookmark icons send the same bookmark request for the voucher.
            R.id.iv_collapse_bookmark,
            R.id.iv_expand_bookmark -> {
                val viewModel = owner.voucherViewModel
                val id = adapter.items.get(i).distributionId
                viewModel.repository.bookmarkApi.startRequest(product = UpdateBookmarkRequest(distributionId = id, productId = null))
                return
            }
        }
    }
}
