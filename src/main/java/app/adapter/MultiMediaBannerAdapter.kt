/*
 * Feeds an endlessly looping banner of image items (type 1) and YouTube-thumbnail items (type 2).
 * getItemCount reports Int.MAX_VALUE for any non-empty list, and getItem and getItemViewType both
 * wrap the position with modulo data.size, so every position maps back to a real entry.
 * onCreateViewHolder fixes the image's aspect ratio once for each created holder, while convert
 * loads the picture and sets up the play button on every bind. The constructor flags decide the
 * crop mode, which play button shows and how wide it is.
 */
package app.adapter

import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.binding.BannerImageBinding
import app.binding.VideoThumbnailBinding
import app.ui.helpers.loadImage
import app.ui.helpers.logJson
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.MultiMediaBannerModel
import eightbitlab.com.blurview.RenderScriptBlur

class MultiMediaBannerAdapter<T>(
    private val aspectRatio: String?,
    private val centerCrop: Boolean,
    private val blurRadius: Float,
    private val useBlurView: Boolean
) :
    BaseMultiItemQuickAdapter<MultiMediaBannerModel<T>, BaseViewHolder>() {

    var currentPosition: Int = 0

    /** Number of real banners; the adapter itself reports an endless count. */
    var dataCount: Int = 0

    init {
        addItemType(1, R.layout.holder_multi_media_banner_image)
        addItemType(2, R.layout.holder_multi_media_banner_youtube)
    }

    /**
     * Wraps the position: with three items, position 7 gives 7 % 3 = 1, the second item. For empty
     * data the count is 0, so the list asks for no position here.
     */
    override fun getItem(position: Int): MultiMediaBannerModel<T> = data[position % data.size]

    // Reports an effectively endless count so the banner loops; positions wrap around the data
    override fun getItemCount(): Int {
        return if (data.size > 0) Int.MAX_VALUE else 0
    }

    /**
     * Wraps the same way as getItem, so the view type always matches the item that convert
     * receives; the type must be 1 or 2, as registered in init.
     */
    override fun getItemViewType(position: Int): Int {
        return data[position % data.size].itemType
    }


    override fun convert(holder: BaseViewHolder, item: MultiMediaBannerModel<T>) {
        logJson("convert called , position : ${holder.adapterPosition}", this)
        when (holder.itemViewType) {
            1 -> {
                val binding = BannerImageBinding.bind(holder.itemView)
                binding.bannerImage.loadImage(item.image, isCenterCrop = centerCrop)
            }
            2 -> {
                val binding = VideoThumbnailBinding.bind(holder.itemView)
                val image = binding.thumbnailImage
                val playButton = binding.playIcon
                val blurPlayButton = binding.blurPlayButton
                image.loadImage(
                    item.image,
                    isCenterCrop = centerCrop,
                    imageRadius = 28
                )

                // blurRadius doubles as the play button's width in pixels: 48f gives a width of
                // 48, while 0f or less leaves it at wrap content.
                val activePlayBUtton = if (useBlurView) blurPlayButton else playButton
                activePlayBUtton.isVisible = true
                val layoutParams =
                    activePlayBUtton.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = if (blurRadius > 0f) blurRadius.toInt() else ConstraintLayout.LayoutParams.WRAP_CONTENT
                activePlayBUtton.layoutParams = layoutParams
                // Holders are recycled, so both buttons get their visibility set on every bind.
                // The blur button samples contentLayout at a fixed radius of 20f, whatever
                // blurRadius is, and is clipped to its background's outline.
                if (useBlurView) {
                    val target = binding.contentLayout
                    blurPlayButton.setupWith(target, RenderScriptBlur(blurPlayButton.context))
                        .setBlurRadius(20f)
                    blurPlayButton.outlineProvider = ViewOutlineProvider.BACKGROUND
                    blurPlayButton.clipToOutline = true

                    playButton.isVisible = false
                } else {
                    playButton.isVisible = true
                    blurPlayButton.isVisible = false
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val vh = super.onCreateViewHolder(parent, viewType)
        // Runs only for a non-null, non-empty ratio. Height 0 with dimensionRatio lets
        // ConstraintLayout derive the height from the full width, so "16:9" on a 360px-wide row
        // yields about 202px. Unknown view types are left unchanged.
        aspectRatio?.takeIf { it.isNotEmpty() }?.let { aspectRatio ->
            val imageView = when (viewType) {
                1 -> {
                    val binding = BannerImageBinding.bind(vh.itemView)
                    binding.bannerImage
                }
                2 -> {
                    val binding = VideoThumbnailBinding.bind(vh.itemView)
                    binding.thumbnailImage
                }
                else -> null
            }
            imageView?.apply {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    dimensionRatio = aspectRatio
                    height = 0
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                adjustViewBounds = true
            }
        }
        return vh
    }

}

/** The YouTube thumbnail row's views, under the names this adapter uses. */
private val VideoThumbnailBinding.thumbnailImage get() = ivYoutubeThumbnail
private val VideoThumbnailBinding.playIcon get() = ivPlay
private val VideoThumbnailBinding.blurPlayButton get() = viewBlurPlayBtn
private val VideoThumbnailBinding.contentLayout get() = containerThumbnail
