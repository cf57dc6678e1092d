package com.pelnotro.loyalty.ui.fragment.event.egifting

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelnotro.loyalty.data.model.egifting.EGiftingEventTab

/**
 * The four pages of the e-gifting event, in the order of the EGiftingEventTab values, so a tab's
 * value is its page position.
 */
class EGiftingTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        EGiftingEventTab.Brand.value -> EGiftingTabPageFragment.newInstance(EGiftingTabPageFragment.PAGE_BRAND)
        EGiftingEventTab.Voucher.value -> EGiftingTabPageFragment.newInstance(EGiftingTabPageFragment.PAGE_VOUCHER)
        EGiftingEventTab.Receipt.value -> EGiftingTabPageFragment.newInstance(EGiftingTabPageFragment.PAGE_RECEIPT)
        else -> EGiftingTabPageFragment.newInstance(EGiftingTabPageFragment.PAGE_HOME)
    }
}
