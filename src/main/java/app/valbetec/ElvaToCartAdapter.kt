/*
 * Binds one cart row for each ElvaToCartProduct. convert looks up every required child view in a
 * fixed order, then fills in the image, name, price and quantity from the product's info and
 * state, and rebuilds the attribute chips. If any view is absent, the id tried last names it in
 * the thrown NullPointerException.
 */
package app.valbetec

import android.view.View
import androidx.viewbinding.ViewBindings
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.google.android.material.chip.ChipGroup
import app.ui.helpers.createChip
import app.ui.helpers.dpToPx
import app.ui.helpers.loadImage
import app.ui.helpers.setPriceText

class ElvaToCartAdapter(layoutResId: Int) : com.chad.library.adapter.base.BaseQuickAdapter<ElvaToCartProduct, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: ElvaToCartProduct) {
        val itemView = holder.itemView
        // missingId always holds the id of the view now being looked up, so the exception after
        // the nested checks names the first one not found. The order is cg_attribute, iv_product,
        // tv_pcs, tv_price, tv_product_name, tv_qty.
        var missingId = R.id.cg_attribute
        val attributeGroup = ViewBindings.findChildViewById<View>(itemView, R.id.cg_attribute) as ChipGroup?
        if (attributeGroup != null) {
            missingId = R.id.iv_product
            val productImage = ViewBindings.findChildViewById<View>(itemView, R.id.iv_product) as ImageView?
            if (productImage != null) {
                missingId = R.id.tv_pcs
                // tv_pcs is only checked for presence; nothing is written to it here.
                if (ViewBindings.findChildViewById<View>(itemView, R.id.tv_pcs) as TextView? != null) {
                    missingId = R.id.tv_price
                    val priceText = ViewBindings.findChildViewById<View>(itemView, R.id.tv_price) as TextView?
                    if (priceText != null) {
                        missingId = R.id.tv_product_name
                        val nameText = ViewBindings.findChildViewById<View>(itemView, R.id.tv_product_name) as TextView?
                        if (nameText != null) {
                            missingId = R.id.tv_qty
                            val quantityText = ViewBindings.findChildViewById<View>(itemView, R.id.tv_qty) as TextView?
                            if (quantityText != null) {
                                // Casts the row root to ConstraintLayout, which throws
                                // ClassCastException if the layout has another root type.
                                itemView as ConstraintLayout
                                productImage.loadImage(item.info.coverImageUrl)
                                nameText.text = item.info.productName
                                priceText.setPriceText(item.info.price)
                                quantityText.text = item.state.quantity.toString()

                                val attrs = item.info.attrs
                                attributeGroup.setChipSpacingVertical(attributeGroup.context.dpToPx(6).toInt())
                                attributeGroup.setChipSpacingHorizontal(attributeGroup.context.dpToPx(6).toInt())
                                // Rows are recycled, so the group is cleared before chips are
                                // added; otherwise chips from a previous product would remain. An
                                // empty attrs list leaves the group empty.
                                attributeGroup.removeAllViews()
                                for (s in attrs) {
                                    attributeGroup.addView(
                                        createChip(context, s, 4, 6, 13f, R.color.category_bg_grey, R.color.gray_666)
                                    )
                                }
                                return
                            }
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
