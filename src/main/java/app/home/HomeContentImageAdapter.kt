/*
 * Lists image URLs as fixed-width cards: onCreateViewHolder sets every card's width to imageWidth,
 * and convert loads the URL and reports taps to itemClickListener.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ImageContentBinding
import app.ui.helpers.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R

class HomeContentImageAdapter @JvmOverloads constructor(private val imageWidth: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.holder_home_content_image_item) {
    /**
     * Receives holder.adapterPosition read at tap time, not bind time, so it follows later moves
     * in the list; while null, taps are ignored.
     */
    var itemClickListener: Function1<Int, Unit>? = null

    override fun convert(holder: BaseViewHolder, item: String) {
        val imageView = ImageContentBinding.bind(holder.itemView).image
        imageView.loadImage(item, false)
        imageView.setOnClickListener { itemClickListener?.invoke(holder.adapterPosition) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val binding = ImageContentBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.holder_home_content_image_item, parent, false)
        )
        val contentLayout = binding.contentLayout
        val layoutParams: ViewGroup.LayoutParams? = contentLayout.layoutParams
        // A content layout without layout params cannot take the width, so holder creation fails
        // here.
        if (layoutParams == null) {
            throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
        }
        layoutParams.width = this.imageWidth
        contentLayout.layoutParams = layoutParams
        return BaseViewHolder(binding.root)
    }
}
