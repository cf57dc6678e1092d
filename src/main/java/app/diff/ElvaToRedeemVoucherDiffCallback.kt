/*
 * Matches redeem vouchers by distributionId so DiffUtil can track them. A voucher is rebound only
 * when the old and new objects are not equal.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil

import com.pelnotro.loyalty.data.api.model.ElvaToRedeemVoucher

class ElvaToRedeemVoucherDiffCallback : DiffUtil.ItemCallback<ElvaToRedeemVoucher>() {
    override fun areContentsTheSame(oldItem: ElvaToRedeemVoucher, newItem: ElvaToRedeemVoucher): Boolean =
        (oldItem == newItem)

    override fun areItemsTheSame(oldItem: ElvaToRedeemVoucher, newItem: ElvaToRedeemVoucher): Boolean =
        (oldItem.distributionId == newItem.distributionId)
}
