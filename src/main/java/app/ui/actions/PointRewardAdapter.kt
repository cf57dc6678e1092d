/*
 * Binds each reward with its banner, name, cost and redeem button. The cost is the points, or "0"
 * when null. When cashRequired is above 0, " + " and the locale currency amount are added, so 500
 * points with 0.0 cash shows only the points part. The button is tinted scarlet at full alpha when
 * canRedeem is true, and silver at 0.9 otherwise.
 */
package app.ui.actions

import android.content.res.ColorStateList
import app.ui.helpers.loadImage
import app.ui.helpers.parseDecimal
import app.ui.helpers.parseLocaleCurrency
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.PointReward
import com.pelnotro.loyalty.databinding.HolderPointRewardBinding

class PointRewardAdapter(layoutResId: Int) : BaseQuickAdapter<PointReward, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: PointReward) {
        val binding = HolderPointRewardBinding.bind(holder.itemView)
        binding.run {
            // A null canRedeem or isSoldOut counts as false.
            val canRedeem = item.canRedeem == true
            ivBanner.loadImage(item.imageUrl)
            tvTitle.text = item.name
            tvCost.text = StringBuilder().apply {
                append(item.pointsRequired?.parseDecimal() ?: "0")
                val cashRequired = item.cashRequired
                if (cashRequired != null && cashRequired > 0.0) {
                    append(" + ")
                    append(cashRequired.parseLocaleCurrency())
                }
            }.toString()
            // The button is enabled for every item; only its text, tint and alpha change with the
            // item.
            btnRedeem.isEnabled = true
            btnRedeem.text = btnRedeem.context.getString(
                if (item.isSoldOut == true) R.string.point_info_sold_out else
                    R.string.point_info_redeem
            )
            btnRedeem.backgroundTintList = ColorStateList.valueOf(
                root.context.getColor(
                    if (canRedeem) R.color.scarlet else R.color.silver
                )
            )
            btnRedeem.alpha = if (canRedeem) 1f else 0.9f
        }
    }
}
