package app.valbetec

import com.chad.library.adapter.base.provider.BaseItemProvider
import com.pelnotro.loyalty.databinding.ViewItemOrderProductBinding
import app.ui.helpers.createChip
import app.ui.helpers.intDpToPx
import app.ui.helpers.setPriceText
import app.ui.helpers.setVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToOrderProduct

class OrderProductAdapter(layoutResId: Int) :
    BaseItemProvider<ElvaToOrderProduct>(
        layoutResId
    ) {

    override fun convert(holder: BaseViewHolder, item: ElvaToOrderProduct) {
        val itemList = item

        // bind requires the layout to contain the views that ViewItemOrderProductBinding expects.
        ViewItemOrderProductBinding.bind(holder.itemView).apply {
            tvName.text = itemList.name
            tvPrice.setPriceText(itemList.price)

            cgAttribute.setVisible(itemList.attributes.isNotEmpty())

            // Spacing is given in dp and converted to pixels for the current density.
            cgAttribute.chipSpacingVertical = cgAttribute.context.intDpToPx(4).toInt()
            cgAttribute.chipSpacingHorizontal = cgAttribute.context.intDpToPx(10).toInt()
            // A recycled row still holds the previous item's chips. Without this, chips would pile
            // up. It also runs when the group is hidden.
            cgAttribute.removeAllViews()
            for (adp in itemList.attributes) {
                cgAttribute.addView(
                    this@OrderProductAdapter.context.createChip(
                        attributeTitle = adp,
                        bottomMargin = 4,
                        rightMargin = 6,
                        textSize = 10f,
                        bg = R.color.category_bg_grey,
                        textColor = R.color.gray_666))
            }
        }
    }
}
