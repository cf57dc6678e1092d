/*
 * Binds each point record as a row: the title or "--", the formatted creation date, and the
 * adjustment shown as a signed amount.
 */
package app.ui.actions

import app.ui.helpers.DateFormatter2
import app.ui.helpers.parseDecimal
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.point.PointRecord
import com.pelnotro.loyalty.databinding.HolderPointRecordBinding
import kotlin.math.abs

class PointRecordAdapter : BaseQuickAdapter<PointRecord, BaseViewHolder>(R.layout.holder_point_record) {
    override fun convert(holder: BaseViewHolder, item: PointRecord) {
        val binding = HolderPointRecordBinding.bind(holder.itemView)
        binding.run {
            // A null adjustment counts as 0.0.
            val balanceValue = item.adjustmentBalance ?: 0.0
            val isPositive = balanceValue > 0.0
            tvTitle.text = item.title ?: "--"
            tvDate.text = DateFormatter2.format(item.createdDate)
            // The sign uses >= 0 while the colour uses > 0. So 0.0 shows as "+" in gray, and -12.5
            // shows "-" with the absolute value 12.5 formatted, also gray.
            tvAmount.text = (if (balanceValue >= 0.0) "+" else "-") + abs(balanceValue).parseDecimal()
            tvAmount.setTextColor(root.context.getColor(if (isPositive) R.color.circle_k_red else R.color.medium_gray))
        }
    }
}
