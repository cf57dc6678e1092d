package banners

import androidx.viewpager2.widget.ViewPager2
import com.pelnotro.loyalty.ui.custom.HorizontalBannerView

/** Passes the banner's page scrolls and selections on to its ElvaTo and e-gifting listeners. */
class HorizontalBannerPageCallback(private val view: HorizontalBannerView) : ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        view.elvaToListener?.onPageScrolled(position)
    }

    override fun onPageSelected(position: Int) {
        view.elvaToListener?.onPageSelected(position)
        view.eGiftingListener?.onPageChanged(position)
    }
}
