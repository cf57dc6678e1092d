/*
 * Draws StoreService filter chips. The chip at selectedPosition gets the selected background and a
 * scarlet bold title. The rest get the unselected background and a silver gray regular title.
 */
package app.adapter

import android.graphics.Typeface
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.StoreService

class StoreServiceAdapter(layout: Int) : com.chad.library.adapter.base.BaseQuickAdapter<StoreService, BaseViewHolder>(layout) {
    /**
     * Starts at 0, so the first chip is highlighted. Setting it does not trigger a redraw, so rows
     * restyle only when they are rebound.
     */
    var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: StoreService) {
        item as StoreService
        // Uses holder.adapterPosition, so the highlight follows the row's current place in the
        // adapter.
        val isSelected = holder.adapterPosition == selectedPosition

        // A layout missing iv_icon or tv_title fails with a NullPointerException that names the
        // missing id.
        with(holder.itemView) {
            (findViewById<ImageView>(R.id.iv_icon)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.iv_icon))))
                    .let { icon ->
                        val titleView = findViewById<TextView>(R.id.tv_title)
                                ?: throw NullPointerException("Missing required view with ID: ".plus(resources.getResourceName(R.id.tv_title)))

                        setBackgroundResource(
                                if (isSelected) R.drawable.filter_background_selected
                                else R.drawable.filter_background_unselected)

                        icon.setImageResource(item.iconRes)
                        titleView
                                .let {
                                    it.text = it.context.getString(item.titleRes)
                                    it.setTextColor(it.context.getColor(if (isSelected) R.color.scarlet else R.color.silver_gray))
                                    it.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
                                }
                    }
        }

    }
}
