/*
 * Writes a coupon selector's new quantity into the row's GroupedCoupon, as a copy with that
 * appliedCount, and skips positions outside the adapter's data.
 */
package app.valbetec

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class QuantityChangeListener(
    val adapter: GroupedCouponAdapter,
    val holder: BaseViewHolder,
) : Function1<Int, Unit> {
    override fun invoke(value: Int) {
        val pos = holder.adapterPosition
        if (pos >= 0) {
            if (pos < adapter.data.size) {
                adapter.data[pos] = adapter.data[pos].copy(appliedCount = value)
            }
        }
    }
}
