/*
 * Shows restock records with the variant image, a name chosen by language, and a status button.
 * Only a status equal to Restocked.status gets the red restocked style. Every other value,
 * including unknown ones, shows as pending in gray.
 */
package app.valbetec

import com.pelnotro.loyalty.databinding.ItemElvaToRestockRecordBinding
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.ElvaToRestockRecord
import com.pelnotro.loyalty.data.model.enumeration.ElvaToRestockStatus
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class RestockAdapter(layoutResId: Int) : BaseQuickAdapter<ElvaToRestockRecord, BaseViewHolder>(layoutResId) {

    /** The record click listener. */
    var onItemClickListener: OnItemClickListener?
        @JvmName("itemClickListener") get() = getOnItemClickListener()
        /**
         * Java callers see itemClickListener() and itemClickListener(listener), and both wrap the
         * base adapter's item click listener.
         */
        @JvmName("itemClickListener") set(value) = setOnItemClickListener(value)

    override fun convert(holder: BaseViewHolder, item: ElvaToRestockRecord) {

        ItemElvaToRestockRecordBinding.bind(holder.itemView).apply {
            ivProduct.loadImage(item.variantImageUrl)
            tvName.text = pickByLanguage(item.variantNameEn, item.variantNameCn)

            btnStatus.apply {
                // Both branches set the text, text color and stroke, so a recycled button never
                // keeps the look of the other state.
                if (item.status != ElvaToRestockStatus.Restocked.status) {
                    text = context.getString(R.string.shop_easy_restock_pending_restock)
                    setTextColor(context.getColor(R.color.gray_666))
                    strokeColor = context.getColorStateList(R.color.gray_666)
                } else {
                    text = context.getString(R.string.shop_easy_restock_restocked)
                    setTextColor(context.getColor(R.color.bright_red))
                    strokeColor = context.getColorStateList(R.color.bright_red)
                }
            }
        }

    }

}
