/*
 * Copies a voucher checkbox's new checked value into that voucher's selection state, then reports
 * the adapter's selected count through onSelectionChanged.
 */
package app.valbetec

import android.widget.CompoundButton
import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher

class VoucherCheckedListener(val adapter: ElvaToRedeemVoucherAdapter, val voucher: ElvaToRedeemVoucher) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val id = voucher.distributionId
        val state = adapter.selections[id ?: 0]
        // With no state entry the flag is not stored, yet the count is still reported.
        state?.apply { selected = isChecked }
        adapter.onSelectionChanged.invoke(adapter.countSelected())
    }
}
