/*
 * Lists the pre-order event banners in display order and turns a tap into one of three moves. The
 * data comes from the banners resource of the PreOrderPromoViewModel, which is shared across the
 * nested pre-order graph. This page only observes that resource and starts no request.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.ui.helpers.setVisible
import app.ui.helpers.viewBindingOf
import app.viewmodel.PreOrderPromoViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.ElvaToBannersResponse
import com.pelnotro.loyalty.data.model.PreOrderEventTab
import com.pelnotro.loyalty.databinding.FragmentPreorderListTabBinding

/**
 * Home page of the pre-order event: the event banners. A banner opens its product, switches to the
 * product page filtered by its category, or opens its web page outside the app.
 */
class PreOrderHomeTabFragment : BaseFragment(R.layout.fragment_preorder_list_tab) {

    private val binding by viewBindingOf(FragmentPreorderListTabBinding::bind)
    private val viewModel: PreOrderPromoViewModel by navGraphViewModels(R.id.nested_nav_event_pre_order)

    private val bannerAdapter = PreOrderTabItemAdapter<ElvaToBannersResponse.Banner> { openBanner(it) }

    override fun onBindActivity() {
        binding.rvList.adapter = bannerAdapter
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onSetupViews() {
        viewModel.banners.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) {
                // Banners without an orderNo sort last and keep their received order. A null
                // response shows no rows and the empty message.
                val banners = resources.response?.sortedBy { it.orderNo ?: Int.MAX_VALUE }.orEmpty()
                bannerAdapter.setItems(banners.map { PreOrderTabItem(it.imageUrl, null, null, it) })
                binding.tvEmpty.setVisible(banners.isEmpty())
            }
        }
    }

    private fun openBanner(banner: ElvaToBannersResponse.Banner) {
        val productId = banner.landToProductId
        val categoryId = banner.landToCategoryId
        val url = banner.moreDetailUrl
        // The checks run in order, so a product id wins over a category id, and a category id wins
        // over the URL. A banner with none of them does nothing.
        when {
            productId != null -> findNavController().navigate(
                R.id.action_open_shop_easy_product,
                bundleOf("productId" to productId)
            )
            // For categoryId 7 the code sent is "category;7".
            categoryId != null -> {
                // The product page listens on the same fragment manager and filters by the id
                // after the ";".
                parentFragmentManager.setFragmentResult(
                    "REQUEST_KEY_PRE_ORDER_CATEGORY_REDIRECTION",
                    bundleOf(BUNDLE_KEY_PRE_ORDER_PROMO_CATEGORY_CODE to "category;$categoryId")
                )
                // The result is posted before the tab switch. The fragment manager holds a result
                // until a listener for its key is started, so the product page still gets the
                // category when it comes up.
                viewModel.selectTab(PreOrderEventTab.Product)
            }
            !url.isNullOrEmpty() -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    override fun shouldShowBottomBar() = false
}
