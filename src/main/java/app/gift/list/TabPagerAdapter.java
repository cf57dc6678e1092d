/*
 * Supplies the pages of a ViewPager2 from a ShareBaseFragment. The page count is fixed at three,
 * and every position creates a fresh DummyListFragment.
 */
package app.gift.list;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.base.ShareBaseFragment;

import dratetec.DummyListFragment;

public final class TabPagerAdapter extends FragmentStateAdapter {
    public final int pageCount;

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                fragment = new DummyListFragment();
                break;
            case 1:
                fragment = new DummyListFragment();
                break;
            case 2:
                fragment = new DummyListFragment();
                break;
            default:
                fragment = new DummyListFragment();
        }

        return fragment;
    }

    @Override
    public final int getItemCount() {
        return this.pageCount;
    }

    public TabPagerAdapter(ShareBaseFragment fragment) {
        super(fragment);
        // Fixed at 3, which matches the explicit cases 0 to 2 in createFragment.
        this.pageCount = 3;
    }
}
