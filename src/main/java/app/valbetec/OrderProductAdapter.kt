/*
 * Binds one ordered product per row, showing its name, its price and a chip group with one chip
 * per attribute text. The private createChip extension builds each chip with fixed styling and
 * converts its dp margins to pixels through intDpToPx. convert clears and refills the chip group
 * on every bind.
 */
package app.valbetec

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelnotro.loyalty.databinding.ViewItemOrderProductBinding
import android.content.Context
import android.view.ViewGroup
import com.google.android.material.chip.Chip
import app.ui.helpers.intDpToPx
import app.ui.helpers.setPriceText
import app.ui.helpers.setVisible
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToOrderProduct

/** An attribute chip: [attributeTitle] in [textSize] sp [textColor] on [bg], with the given margins in dp. */
private fun Context.createChip(
    attributeTitle: String,
    bottomMargin: Int,
    rightMargin: Int,
    textSize: Float,
    bg: Int,
    textColor: Int
): Chip = Chip(this).apply {
    text = attributeTitle
    this.textSize = textSize
    // textColor and bg are resource ids, which are resolved through the context rather than used
    // as color values.
    setTextColor(getColor(textColor))
    chipBackgroundColor = getColorStateList(bg)
    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        this.bottomMargin = intDpToPx(bottomMargin).toInt()
        this.rightMargin = intDpToPx(rightMargin).toInt()
    }
}

/**
 * The caller supplies the row layout, but convert binds it with ViewItemOrderProductBinding, so
 * the layout must match that binding.
 */
class OrderProductAdapter(layoutResId: Int) :
    BaseQuickAdapter<ElvaToOrderProduct, BaseViewHolder>(
        layoutResId
    ) {

    /** Shows [products]. */
    fun updateProduct(products: List<ElvaToOrderProduct>) = setList(products)

    override fun convert(holder: BaseViewHolder, item: ElvaToOrderProduct) {
        val itemList = item

        ViewItemOrderProductBinding.bind(holder.itemView).apply {
            tvName.text = itemList.name
            tvPrice.setPriceText(itemList.price)

            // The chip group is hidden for a product with no attributes, but it is still cleared
            // below.
            cgAttribute.setVisible(itemList.attributes.isNotEmpty())

            cgAttribute.chipSpacingVertical = cgAttribute.context.intDpToPx(4).toInt()
            cgAttribute.chipSpacingHorizontal = cgAttribute.context.intDpToPx(10).toInt()
            // Clearing first is needed because a recycled row still holds the previous product's
            // chips. Without it, chips would pile up across binds.
            cgAttribute.removeAllViews()
            for (adp in itemList.attributes) {
                // Every chip gets the same fixed style: 10 sp grey text on a grey background, with
                // 4 dp bottom and 6 dp right margins.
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
