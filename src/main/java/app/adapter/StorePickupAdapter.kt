/*
 * Lists pickup stores with single selection. selectedStoreNo is the only shared state: convert
 * reads it to draw a 1dp border on the matching store, and setSelectedStore changes it and
 * refreshes just the old and new rows. Each row also shows the address and business hours in the
 * app language, and stores whose canSelect is false are greyed out with the full label shown.
 */
package app.adapter

import android.content.res.ColorStateList
import com.pelnotro.loyalty.databinding.HolderSelectPickupStoreListBinding
import app.ui.helpers.intDpToPx
import app.ui.helpers.joinNonEmpty
import app.ui.helpers.setVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.StoreListResponse

class StorePickupAdapter : BaseQuickAdapter<StoreListResponse.ListData, BaseViewHolder>(R.layout.holder_select_pickup_store_list) {
    private var selectedStoreNo: Int? = null

    override fun convert(holder: BaseViewHolder, item: StoreListResponse.ListData) {
        val binding = HolderSelectPickupStoreListBinding.bind(holder.itemView)
        binding.run {
            tvAddress.text = app.ui.helpers.pickByLanguage(item.address_eng, item.address_chi)

            // The day and hour texts are each picked by language and trimmed, then joined with
            // joinNonEmpty.
            val businessHour = app.ui.helpers.pickByLanguage(item.operation_day_eng?.trim(), item.operation_day_chi?.trim())
                .joinNonEmpty(app.ui.helpers.pickByLanguage(item.operation_hour_eng?.trim(), item.operation_hour_chi?.trim()))
            tvBusinessHour.text = String.format(context.getString(R.string.select_pickup_store_business_hour), businessHour)

            val storeNo = item.store_no
            // A null selection makes the let return null, which is not true, so no store gets a
            // border.
            val selectedBorderPx = if (selectedStoreNo?.let { storeNo == it } == true) context.intDpToPx(1).toInt() else 0
            cvRoot.strokeWidth = selectedBorderPx

            val hasStock = item.canSelect
            if (hasStock) {
                cvRoot.setCardBackgroundColor(context.getColor(R.color.white))
                tvAddress.setTextColor(ColorStateList.valueOf(context.getColor(R.color.mine_shaft)))
            } else {
                cvRoot.setCardBackgroundColor(context.getColor(R.color.category_bg_grey))
                tvAddress.setTextColor(ColorStateList.valueOf(context.getColor(R.color.gray_666)))
            }
            ivMap.isClickable = hasStock
            tvFull.setVisible(!hasStock)
        }
    }

    fun setSelectedStore(storeNo: Int?) {
        // Both indices are looked up before the field changes, because the old row can only be
        // found by the old number. Changing from 12 at index 2 to 30 at index 5 notifies 2 and 5,
        // and a store that is not in data gives -1 and is skipped.
        val previousIndex = data.indexOfFirst { it.store_no == selectedStoreNo }
        val newIndex = data.indexOfFirst { it.store_no == storeNo }
        selectedStoreNo = storeNo

        if (previousIndex != -1) {
            notifyItemChanged(previousIndex)
        }
        if (newIndex != -1) {
            notifyItemChanged(newIndex)
        }
    }
}

/** Joins the two texts with a newline; see app.ui.helpers.joinNonEmpty. */
private fun String?.joinNonEmpty(other: String?): String = app.ui.helpers.joinNonEmpty(this, other)
