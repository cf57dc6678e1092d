/*
 * Feeds a ViewPager2 two tab fragments, a nearby-store list and a store filter tab. Both get the
 * same product id under BUNDLE_KEY_PRODUCT_ID. The id is fixed at construction, so every fragment
 * the adapter creates or recreates carries that value.
 */
package app.kakao.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.Pair;

import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoStoreStockFragment;

import kakao.ui.KakaoNearbyStoreFragment;
import kakao.ui.KakaoStoreFilterTabFragment;
import androidx.core.os.BundleKt;

public final class KakaoStoreStockPagerAdapter extends FragmentStateAdapter {
    public final int productId;

    public KakaoStoreStockPagerAdapter(KakaoStoreStockFragment fragment, int productId) {
        super(fragment);
        this.productId = productId;
    }

    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                // Each case builds its own Bundle, so the two fragments never share an arguments
                // object.
                Bundle nearbyBundle = BundleKt.bundleOf(new Pair<>("BUNDLE_KEY_PRODUCT_ID", Integer.valueOf(this.productId)));
                Fragment nearbyFragment = new KakaoNearbyStoreFragment();
                nearbyFragment.setArguments(nearbyBundle);
                return nearbyFragment;
            case 1:
                Bundle filterBundle = BundleKt.bundleOf(new Pair<>("BUNDLE_KEY_PRODUCT_ID", Integer.valueOf(this.productId)));
                Fragment filterFragment = new KakaoStoreFilterTabFragment();
                filterFragment.setArguments(filterBundle);
                return filterFragment;
            // Reached only for a position outside 0 and 1, which getItemCount's 2 should prevent.
            default:
                return new Fragment();
        }
    }

    @Override
    public int getItemCount() {
        // Must stay equal to the number of real cases in createFragment.
        return 2;
    }
}
