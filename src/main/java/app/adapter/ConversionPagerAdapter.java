/*
 * Supplies a fragment for each page of a ViewPager2 owned by the given fragment, with a fixed
 * count of three pages.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.storelocator.NearbyTabFragment;
import app.storelocator.SearchTabFragment;
import app.storelocator.StoreLocatorMapFragment;

import dratetec.DummyListFragment;

public final class ConversionPagerAdapter extends FragmentStateAdapter {
    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final Fragment createFragment(int i) {
        // Position 0 maps to NearbyTabFragment, 1 to SearchTabFragment and 2 to
        // StoreLocatorMapFragment; any other position gets DummyListFragment.
        return i != 0 ? i != 1 ? i != 2 ? new DummyListFragment() : new StoreLocatorMapFragment() : new SearchTabFragment() : new NearbyTabFragment();
    }

    @Override // androidx.viewpager2.adapter.FragmentStateAdapter
    public final int getItemCount() {
        return 3;
    }

    public ConversionPagerAdapter(Fragment fragment) {
        super(fragment);
    }
}
