/*
 * setCarouselList gives a ViewPager2 that fills this frame a new page adapter built over a copy of
 * the banners. The adapter creates a plain full-size ImageView for each page. On bind, it loads
 * the banner's image fitted inside that view and sets the tap listener. Calling setCarouselList
 * again replaces the adapter, and with it every page.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.helpers.loadImage
import com.pelnotro.loyalty.data.api.response.NewStartUpBannerResponse.NewStartUpBannerResponseItem

/**
 * The swipeable pages of the start-up banner dialog: one full-size image per banner. A tap on a
 * page hands that banner to the listener given to setCarouselList.
 */
class StartupBannerCarousel(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val pager = ViewPager2(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setCarouselList(banners: List<NewStartUpBannerResponseItem>, onBannerClick: (NewStartUpBannerResponseItem) -> Unit) {
        // The copy keeps later changes to the caller's list out of the adapter, which is never
        // notified of such changes.
        pager.adapter = PageAdapter(banners.toList(), onBannerClick)
    }

    private class PageAdapter(
        val banners: List<NewStartUpBannerResponseItem>,
        val onBannerClick: (NewStartUpBannerResponseItem) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = banners.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // ViewPager2 pages must fill the pager.
            val image = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            // An anonymous holder is enough because binding casts itemView back to ImageView.
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val banner = banners[position]
            (holder.itemView as ImageView).loadImage(banner.image, isCenterCrop = false)
            // The listener is set again on each bind, so a recycled page reports the banner it now
            // shows.
            holder.itemView.setOnClickListener { onBannerClick(banner) }
        }
    }
}
