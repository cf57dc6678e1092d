package app.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.pelnotro.loyalty.R

/**
 * Shows each item, which must be a String URL, in the layout's R.id.iv image view using Glide. A
 * placeholder is shown while loading, the image is loaded at its original size and not the view's
 * size, and it appears without a fade transition.
 */
class ImageUrlAdapter(layoutId:Int):BaseQuickAdapter<Any, BaseViewHolder>(layoutId) {
    override fun convert(holder: BaseViewHolder, any: Any) {
        val url = any as String
        val iv = holder.getView<ImageView>(R.id.iv)
        Glide.with(iv)
            .load(url)
            .placeholder(R.drawable.placeholder)
            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            .transition(GenericTransitionOptions.withNoTransition())
            .into(iv)

    }
}
