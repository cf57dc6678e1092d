/*
 * Supplies a ViewPager2 with three tab fragments: a product tab, a detail tab that receives the
 * url, and a stock tab that receives the activity id. Both values are fixed at construction. They
 * are copied into a new argument bundle each time the pager asks for a page, so recreated
 * fragments get the same values.
 */
package app.kakao.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.Pair;

import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoDetailTabFragment;
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoEventFragment;

import kakao.ui.KakaoProductTabFragment;
import kakao.ui.KakaoStockTabFragment;
import androidx.core.os.BundleKt;

public final class KakaoEventPagerAdapter extends FragmentStateAdapter {
    public final Integer activityId;
    public final String url;

    public KakaoEventPagerAdapter(KakaoEventFragment fragment, Integer activityId, String url) {
        super(fragment);
        this.activityId = activityId;
        this.url = url;
    }

    @Override
    public Fragment createFragment(int position) {
        // Any position outside 0 to 2 gets an empty plain Fragment, and getItemCount keeps the
        // pager inside that range.
        switch (position) {
            case 0:
                return new KakaoProductTabFragment();
            case 1:
                KakaoDetailTabFragment fragment = new KakaoDetailTabFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", this.url);
                fragment.setArguments(bundle2);
                return fragment;
            case 2:
                // activityId is a nullable Integer, so the bundle may hold null under this key.
                Bundle stockBundle = BundleKt.bundleOf(new Pair<>("BUNDLE_KEY_ACTIVITY_ID", this.activityId));
                Fragment fragment2 = new KakaoStockTabFragment();
                fragment2.setArguments(stockBundle);
                return fragment2;
            default:
                return new Fragment();
        }
    }

    @Override
    public int getItemCount() {
        // Must match the cases in createFragment: 3 means positions 0, 1 and 2.
        return 3;
    }
}
