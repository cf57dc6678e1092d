/*
 * Shows each store's stock state in a vertical list, using two view models shared across the
 * nested_nav_event_kakao navigation graph. onBindActivity wires pull to refresh, the list and its
 * click listener, and turns the needsReload and autoRefresh flags into LiveData changes.
 * onSetupViews then observes the loading flag and the stock data, so those value changes are what
 * drive what this tab shows.
 */
package kakao.ui

import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.diff.DetailStoreStockDiffCallback
import app.kakao.ui.StoreStockItemProvider
import app.download.SessionState
import app.ui.helpers.addDividerDecoration
import app.ui.helpers.viewBindingOf
import app.viewmodel.RedemptionInfoViewModel
import app.viewmodel.RedemptionStoreStockViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentKakaoStockTabBinding

/**
 * 카카오 재고 탭 Fragment
 * 매장별 재고 상태를 표시한다.
 */
class KakaoStockTabFragment : BaseFragment(R.layout.fragment_kakao_stock_tab) {

    val binding by viewBindingOf(FragmentKakaoStockTabBinding::bind)
    val promoViewModel by navGraphViewModels<RedemptionInfoViewModel>(R.id.nested_nav_event_kakao)
    val kakaoViewModel by navGraphViewModels<RedemptionStoreStockViewModel>(R.id.nested_nav_event_kakao)
    /**
     * The adapter is a fragment property, so it outlives each view; list updates are compared
     * through DetailStoreStockDiffCallback instead of redrawing every row.
     */
    val adapter = StoreStockItemProvider(R.layout.holder_kakao_stock_tab).apply {
        setDiffCallback(DetailStoreStockDiffCallback())
    }
    /**
     * Reset in onBindActivity so redeemSuccess is raised once per set; while logged out it stays
     * true and is tried again on the next bind.
     */
    var needsReload = false

    override fun onBindActivity() {
        binding.swipeRefresh.setOnRefreshListener(
            ElvaToCallbacks(this)
        )
        binding.rvStock.apply {
            adapter = this@KakaoStockTabFragment.adapter
            // 카카오 매장 재고 현황을 리스트 형태로 표시
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addDividerDecoration(R.drawable.cumulus_divider)
            hasFixedSize()
            this@KakaoStockTabFragment.adapter.addChildViewId(R.id.iv_stock_state)
            this@KakaoStockTabFragment.adapter.setClickListener(
                KakaoStoreStockClickListener(this@KakaoStockTabFragment.adapter, this@KakaoStockTabFragment)
            )
        }
        if (needsReload && SessionState.isLoggedIn()) {
            needsReload = false
            promoViewModel.redeemSuccess.value = true
        }
        // The store stock is loaded once when the tab is first shown; pull to refresh loads it
        // again.
        if (kakaoViewModel.autoRefresh) {
            // Cleared first because the view model lives as long as the navigation graph, so later
            // binds of a new view skip the automatic load.
            kakaoViewModel.autoRefresh = false
            kakaoViewModel.loading.value = true
        }
    }

    /**
     * Both observers use viewLifecycleOwner, so they are removed when the view is destroyed and
     * are not added twice when it is recreated.
     */
    override fun onSetupViews() {
        // 로딩 상태 관찰
        kakaoViewModel.loading.observe(viewLifecycleOwner, BooleanToggleHandler(this, 0)::invoke)
        // 매장 재고 현황 관찰
        kakaoViewModel.storeStockWrapper.observable.observe(viewLifecycleOwner, ElvaToHomeObserver(this, 0)::invoke)
    }

    companion object
}
