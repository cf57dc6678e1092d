/*
 * Two-page pager adapter for the ElvaTo redeem screen: page 0 is a voucher list and page 1 a code
 * list, and each gets the same list type under "type". Every page it creates is kept in a
 * SparseArray by position, so getFragmentAt can later hand callers that page as a
 * BaseTypedFragment.
 */
package app.valbetec;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import app.ralleno.BaseTypedFragment;
import app.ralleno.ElvaToRedeemCodeListFragment;
import app.ralleno.ElvaToRedeemVoucherListFragment;

import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToRedeemFragment;

public final class ElvaToPagerAdapter extends FragmentStateAdapter {
    public final String listType;
    /**
     * Filled only by createFragment; a page the pager recreates replaces the earlier entry at the
     * same position.
     */
    public final SparseArray<Fragment> fragments;

    public ElvaToPagerAdapter(ElvaToRedeemFragment fragment, String listType) {
        super(fragment);
        this.listType = listType;
        fragments = new SparseArray<>();
    }

    public final BaseTypedFragment getFragmentAt(int position) {
        Object fragment = fragments.get(position);
        // Returns null for a position not yet created or for a fragment that isn't a
        // BaseTypedFragment.
        if (fragment instanceof BaseTypedFragment) {
            return (BaseTypedFragment) fragment;
        }
        return null;
    }

    @Override
    public final Fragment createFragment(int position) {
        if (position != 0) {
            if (position != 1) {
                // Positions other than 0 and 1 get a blank Fragment; with getItemCount at 2, the
                // pager asks for no such page.
                return new Fragment();
            }
            Bundle bundle = BundleKt.bundleOf(new Pair<>("type", listType));
            Fragment fragment = new ElvaToRedeemCodeListFragment();
            fragment.setArguments(bundle);
            fragments.put(1, fragment);
            return fragment;
        }
        Bundle bundle = BundleKt.bundleOf(new Pair<>("type", listType));
        Fragment fragment = new ElvaToRedeemVoucherListFragment();
        fragment.setArguments(bundle);
        fragments.put(0, fragment);
        return fragment;
    }

    @Override
    public final int getItemCount() {
        // Must stay in step with the two pages built in createFragment.
        return 2;
    }
}
