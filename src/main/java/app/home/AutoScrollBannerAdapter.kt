/*
 * Shows image URLs as carousel pages. onCreateHolder inflates the banner layout, requires its
 * iv_banner child and wraps both in an ImageItemBinding, and onBindView loads each URL into that
 * image. The adapter starts with an empty list and gets its data through BannerAdapter.
 */
package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ImageItemBinding
import app.ui.helpers.loadImage
import com.pelnotro.loyalty.R
import com.google.android.material.imageview.ShapeableImageView
import com.youth.banner.adapter.BannerAdapter

class AutoScrollBannerAdapter : BannerAdapter<String, AutoScrollBannerAdapter.BannerHolder>(ArrayList<String>()) {
    class BannerHolder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.rootView)

    /**
     * Read only in onCreateHolder, so it must be set before holders are created; a later change
     * leaves existing holders at their old size, and null keeps the layout's own size.
     */
    var dimensionRatio: String? = null

    override fun onBindView(holder: BannerHolder?, data: String, position: Int, size: Int) {
        holder?.binding?.imageView?.loadImage(data, false)
    }

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerHolder {
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.holder_auto_scroll_banner, parent, false)
        val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.iv_banner)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.iv_banner))
        val binding = ImageItemBinding(view as ConstraintLayout, imageView)
        val ratio: String? = this.dimensionRatio
        if (ratio != null) {
            // Let the image size follow the configured ratio instead of the layout's fixed size
            val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
            // Zero width and height act as match-constraint, which lets ConstraintLayout derive
            // the image size from dimensionRatio.
            layoutParams.height = 0
            layoutParams.width = 0
            layoutParams.dimensionRatio = ratio
            imageView.layoutParams = layoutParams
        }
        return BannerHolder(binding)
    }
}
