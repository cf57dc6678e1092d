/*
 * Flips the bookmark flag of one voucher after a bookmark response arrives, without rebuilding the
 * whole list. The response id becomes the view model's selected distribution id, a matching
 * voucher must exist in the view model's list, and then the matching adapter item is replaced with
 * a copy whose isTagged is inverted.
 */
package app.ralleno

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.ElvaToBookmarkResponse

class VoucherBookmarkToggle(val fragment: ElvaToRedeemVoucherListFragment, val resources: Resources<ElvaToBookmarkResponse>) : () -> Unit {

    override fun invoke() {
        fragment.run {
            // toggle isTagged
            voucherViewModel.run {
                // A null response id is stored as is; a voucher with a null distributionId may
                // then match, but the let below skips it.
                selectedDistributionId = this@VoucherBookmarkToggle.resources.response?.id

                val findProduct = getVouchers().firstOrNull {
                    it.distributionId == this.selectedDistributionId
                }

                // Find and update isTagged value without triggering a full list refresh
                voucherAdapter.run {
                    if (findProduct != null) {
                        findProduct.distributionId?.let { distributionId ->
                            val index = this.data.indexOfFirst { it.distributionId == distributionId }
                            if (index != -1) {
                                // A null isTagged counts as false, so it becomes true. The payload
                                // lets the adapter redraw only the bookmark part of that row.
                                this.data[index] = this.data[index].copy(isTagged = !(this.data[index].isTagged ?: false))
                                notifyItemChanged(index, "payload_bookmark")
                            }
                        }
                    }
                }
            }
        }
    }
}
