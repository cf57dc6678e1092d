/*
 * Feeds image URLs to a banner carousel, loading each page's image with Glide into the library's
 * stock image holder.
 */
package app.scratchcard

import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

class HowToPlayImageAdapter(mDatas: List<String?>?) : BannerImageAdapter<String?>(mDatas) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            // FIT_CENTER keeps each instruction image whole inside its page.
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        }
    }

    override fun onBindView(
        holder: BannerImageHolder?,
        data: String?,
        position: Int,
        size: Int
    ) {
        // Binding is skipped when the library passes no holder.
        if (holder == null) {
            return
        }
        val itemView = holder.itemView ?: return
        Glide.with(itemView).load(data).into(holder.imageView)
    }
}
