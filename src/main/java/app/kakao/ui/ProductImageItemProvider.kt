/*
 * Binds each image URL string into the iv_product view of the row layout.
 */
package app.kakao.ui

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.adapter.LayoutItemProvider
import app.ui.helpers.loadImage
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R

class ProductImageItemProvider(
    layoutId: Int
) : LayoutItemProvider<String>(layoutId) {

    override fun bind(holder: BaseViewHolder, item: String) {
        val itemView = holder.itemView
        // Throws NullPointerException if the layout lacks iv_product, and the cast below throws
        // ClassCastException if its root is not a ConstraintLayout.
        val imageView = itemView.requireChildView<ImageView>(R.id.iv_product)
        // the item layout's root is a ConstraintLayout
        itemView as ConstraintLayout
        imageView.loadImage(item)
    }
}
