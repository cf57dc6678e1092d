package com.pelnotro.loyalty.ui.custom

import android.view.View

/**
 * A banner carousel as BannerCarouselAdapter and BannerClickListener see it: its banners, the view that
 * shows them, and who hears about banner taps.
 */
interface BannerCarousel {
    val banners: List<Any?>
    val view: View
    val listener: Listener

    interface Listener {
        fun onBannerClick()
    }
}
