package com.pelnotro.loyalty.ui.fragment.event.preorder

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.pelnotro.loyalty.data.model.PreOrderEventTab

/**
 * The four pages of the pre-order event, in the order of the PreOrderEventTab values, so a tab's
 * value is its page position.
 */
class PreOrderTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        PreOrderEventTab.Product.value -> PreOrderProductTabFragment()
        PreOrderEventTab.Voucher.value -> PreOrderVoucherTabFragment()
        PreOrderEventTab.Receipt.value -> PreOrderReceiptTabFragment()
        else -> PreOrderHomeTabFragment()
    }
}
