/*
 * Shows a product's store stock in a tabbed pager. When the activity is bound, it attaches a pager
 * adapter keyed by the product id from the navigation arguments, turns off swiping, and links the
 * tabs to the pager using titles from a lazily built list.
 */
package com.pelnotro.loyalty.ui.fragment.event.kakao

import app.base.BaseFragment
import app.kakao.ui.KakaoStoreStockPagerAdapter
import androidx.navigation.NavArgsLazy as LazyArgs
import app.ui.helpers.setupTabs
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentKakaoStoreStockBinding
import kakao.ui.KakaoStoreStockArgs
import kakao.ui.LazyProvider

class KakaoStoreStockFragment : BaseFragment(R.layout.fragment_kakao_store_stock) {
    val binding by viewBindingOf(FragmentKakaoStoreStockBinding::bind)
    val args by LazyArgs(KakaoStoreStockArgs::class) {
        // Missing arguments fail on the first read of args instead of producing defaults.
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    @Suppress("UNCHECKED_CAST")
    val tabTitles by lazy { LazyProvider(0, this)() as List<String> }

    var adapter: KakaoStoreStockPagerAdapter? = null

    override fun onBindActivity(): Unit = with(binding) {
        adapter = KakaoStoreStockPagerAdapter(this@KakaoStoreStockFragment, args.productId)
        // This blocks drag gestures on the pager, while page changes made from code still work.
        vpStoreStock.isUserInputEnabled = false
        vpStoreStock.adapter = adapter
        setupTabs(tabStoreStock, vpStoreStock, tabTitles)
    }

    override fun shouldShowBottomBar() = false
}
