/*
 * Handles child clicks inside redeem code rows by the clicked view's id. The expandable area
 * either collapses an open row or asks the view model for the row's detail. The code text and the
 * copy icon put the pin code on the clipboard. The two redeem buttons each show a confirm dialog
 * through toolbarButton, with their own request key and a handler bound to the clicked code.
 */
package app.ralleno

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import app.dialog.AppInfoDialogContent
import app.valbetec.ElvaToRedeemCodeAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView

class RedeemCodeClickListener(
    private val adapter: ElvaToRedeemCodeAdapter,
    private val fragment: ElvaToRedeemCodeListFragment
) : OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        with(fragment) {
            // The code comes from the adapter given to the constructor, while the expand branch
            // reads the fragment's adapter; both use the same position.
            val redeemCode = this@RedeemCodeClickListener.adapter.data[position]
            when (view.id) {
                // A row with no entry in selections, or one that is not expanded, falls through to
                // loadDetail.
                R.id.view_expandable_redeem_code -> {
                    // If the view is expanded, collapse it and set the value to false.
                    (fragment.adapter.selections[fragment.adapter.data[position].distributionId] as ExpandableItemView.ItemViewState?)?.let { selection ->
                        if (selection.viewExpanded) {
                            selection.viewExpanded = false
                            // The payload makes this a partial update of the row, and the return
                            // stops the detail request from running.
                            fragment.adapter.notifyItemChanged(position, "payload_collapse")
                            return
                        }
                    }
                    // If the view is not expanded, get the detail from server.
                    listViewModel.loadDetail(fragment.adapter.data[position].distributionId)
                }

                // If the clipboard service is missing or is not a ClipboardManager, nothing is
                // copied, yet the toast still shows while a context exists.
                R.id.tv_code, R.id.iv_copy_code -> {
                    (context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
                        ?.setPrimaryClip(ClipData.newPlainText("redeemCode", redeemCode.pinCode))
                    context?.let {
                        Toast.makeText(it, getString(R.string.e_gifting_copy_redeem_code_success), Toast.LENGTH_LONG).show()
                    }
                }

                R.id.btn_redeem -> {
                    toolbarButton.show(
                        viewLifecycleOwner,
                        AppInfoDialogContent(
                            getString(R.string.egifting_redirect_pop_up_msg), R.drawable.alert_hints,
                            getString(R.string.egifting_redirect_pop_up_open),
                            getString(R.string.egifting_redirect_pop_up_cancel),
                            requestKey = "redeem"
                        ),
                        RedeemCodeHandler(fragment, redeemCode),
                    )
                }

                // This dialog uses the auto-delete message and the points-conversion confirm
                // label, and passes the result to RedeemVoucherHandler.
                R.id.btn_confirm_redeem -> {
                    toolbarButton.show(
                        viewLifecycleOwner,
                        AppInfoDialogContent(
                            getString(R.string.e_gifting_e_pin_auto_delete_message), R.drawable.alert_hints,
                            getString(R.string.citi_points_conversion_confirm),
                            getString(R.string.egifting_redirect_pop_up_cancel),
                            requestKey = "confirmRedeem"
                        ),
                        RedeemVoucherHandler(fragment, redeemCode)
                    )
                }
            }
        }
    }
}
