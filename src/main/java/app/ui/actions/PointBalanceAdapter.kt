/*
 * Binds each string item as the expiry text of a point balance row. The text gets a top padding of
 * 7.5 vertical dp only when the app language is English.
 */
package app.ui.actions

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.ItemPointBalanceDetailBinding

class PointBalanceAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_point_balance_detail) {
    private val paddingTop: Int by lazy { Dimens.verticalDp(7.5f) }
    /**
     * The language is read once per adapter, on first bind, not on each row.
     */
    private val paddingEnabled: Boolean by lazy(DefaultLanguageProvider())

    override fun convert(holder: BaseViewHolder, item: String) {
        val itemView = holder.itemView
        val binding = ItemPointBalanceDetailBinding.bind(itemView)

        binding.tvExpiry.apply {
            text = item
            val top = if (paddingEnabled) this@PointBalanceAdapter.paddingTop else 0
            // Inside apply, this paddingTop is the view's own padding, so setPadding runs only
            // when it differs from the wanted top.
            if (paddingTop != top) {
                setPadding(paddingLeft, top, paddingRight, paddingBottom)
            }
        }
    }
}
