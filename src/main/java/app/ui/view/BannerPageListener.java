/*
 * Page-change callback that keeps a banner's page indicator in step with its ViewPager2 once a
 * scroll has settled.
 */
package app.ui.view;

import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import com.pelnotro.loyalty.ui.custom.MultiMediaBannerView;

public final class BannerPageListener extends ViewPager2.OnPageChangeCallback {

    public final MultiMediaBannerView<Object> bannerView;

    public BannerPageListener(MultiMediaBannerView<Object> multiMediaBannerView) {
        this.bannerView = multiMediaBannerView;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
        // State 0 is ViewPager2.SCROLL_STATE_IDLE, so the indicator changes only when a swipe
        // comes to rest, not on every scroll frame.
        if (state == 0) {
            Log.d("MultiMediaBannerView", "onPageScrollStateChanged setSelected");
            // Example: current item 7 with a data count of 3 selects indicator 1; a data count of
            // 0 makes the modulo throw ArithmeticException.
            MultiMediaBannerView<Object> multiMediaBannerView = this.bannerView;
            // The pager loops, so the page is mapped back onto the real item index.
            multiMediaBannerView.getBinding().viewIndicator.setSelected(multiMediaBannerView.getBinding().vpBanner.getCurrentItem() % multiMediaBannerView.getBannerAdapter().getDataCount());
        }
    }
}
