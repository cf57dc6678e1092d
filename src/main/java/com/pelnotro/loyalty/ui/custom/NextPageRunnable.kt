/*
 * Smoothly moves a HorizontalBannerView's pager one page forward; its auto-scroll timer posts this
 * to the main thread.
 */
package com.pelnotro.loyalty.ui.custom

import androidx.viewpager2.widget.ViewPager2

class NextPageRunnable(
    private val banner: HorizontalBannerView
) : Runnable {

    override fun run() {
        (banner.binding.vpBanner as ViewPager2).setCurrentItem(
            (banner.binding.vpBanner as ViewPager2).currentItem + 1,
            true
        )
    }
}
