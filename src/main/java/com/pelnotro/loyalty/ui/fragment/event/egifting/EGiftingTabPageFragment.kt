/*
 * Shows one page of the e-gifting event in the shared list layout, choosing the data source and
 * row shape from the page argument. The voucher and receipt pages start their own requests when
 * bound. Every page observes one resource of the PaymentViewModel and turns the response into
 * PreOrderTabItem rows through showItems. The home and brand pages both read brandsResource and
 * start no request here. A tapped row hands back its data object, and onItemClick routes it by
 * type.
 */
package com.pelnotro.loyalty.ui.fragment.event.egifting

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setVisible
import app.ui.helpers.viewBindingOf
import app.viewmodel.PaymentViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopInitResponse
import com.pelnotro.loyalty.databinding.FragmentPreorderListTabBinding
import com.pelnotro.loyalty.ui.fragment.event.preorder.PreOrderTabItem
import com.pelnotro.loyalty.ui.fragment.event.preorder.PreOrderTabItemAdapter

/**
 * One page of the e-gifting event, chosen by the "page" argument: the banners (home), the brands,
 * the purchased vouchers with their codes, or the receipts. A banner or a brand opens the brand's
 * denominations; a banner without a brand opens its web page outside the app.
 */
class EGiftingTabPageFragment : BaseFragment(R.layout.fragment_preorder_list_tab) {

    private val binding by viewBindingOf(FragmentPreorderListTabBinding::bind)
    /**
     * Scoped to the nested e-gifting graph, so all four pages share one instance and its loaded
     * data while that graph is on the back stack.
     */
    private val eventViewModel: PaymentViewModel by navGraphViewModels(R.id.nested_nav_event_egifting)

    /**
     * Missing arguments or a missing key both fall back to PAGE_HOME, which matches the adapter's
     * else branch for unknown positions.
     */
    private val page: Int
        get() = arguments?.getInt(ARG_PAGE, PAGE_HOME) ?: PAGE_HOME

    private val itemAdapter = PreOrderTabItemAdapter<Any> { onItemClick(it) }

    override fun onBindActivity() {
        binding.rvList.adapter = itemAdapter
        binding.rvList.layoutManager = LinearLayoutManager(requireContext())
        when (page) {
            PAGE_VOUCHER -> eventViewModel.vouchers.startRequest { eventViewModel.loadVouchers() }
            PAGE_RECEIPT -> eventViewModel.receipts.startRequest { eventViewModel.loadReceipts() }
        }
    }

    override fun onSetupViews() {
        when (page) {
            PAGE_VOUCHER -> eventViewModel.vouchers.observable.observe(viewLifecycleOwner) { resources ->
                mainActivity?.handleRestfulAPIResponse(resources) {
                    // Available codes come before used ones. Each subtitle puts the pin code and
                    // the purchase date on separate lines and skips any that is null, so a code
                    // with neither gets an empty subtitle.
                    val codes = resources.response?.availableProducts.orEmpty() + resources.response?.usedProducts.orEmpty()
                    showItems(codes.map {
                        PreOrderTabItem<Any>(it.imageUrl, it.name, listOfNotNull(it.pinCode, it.purchaseDate).joinToString("\n"), it)
                    })
                }
            }
            PAGE_RECEIPT -> eventViewModel.receipts.observable.observe(viewLifecycleOwner) { resources ->
                mainActivity?.handleRestfulAPIResponse(resources) {
                    // A null response shows no rows. A product name that comes back null becomes
                    // an empty string. The subtitle holds the order date, the names joined by ", "
                    // and the formatted total, and drops only the null parts.
                    showItems(resources.response.orEmpty().map { record ->
                        PreOrderTabItem<Any>(
                            null,
                            getString(R.string.pre_order_voucher_order_id, record.orderRefNo.orEmpty()),
                            listOfNotNull(
                                record.orderDate,
                                record.products?.joinToString(", ") { pickByLanguage(it.nameEn, it.nameCn).orEmpty() },
                                record.actualTotalPrice?.let { getString(R.string.pre_order_price, it.toString()) }
                            ).joinToString("\n"),
                            record
                        )
                    })
                }
            }
            else -> eventViewModel.brandsResource.observable.observe(viewLifecycleOwner) { resources ->
                mainActivity?.handleRestfulAPIResponse(resources) {
                    val shop = resources.response
                    showItems(
                        if (page == PAGE_BRAND) {
                            // Brands without an orderNo sort last through Int.MAX_VALUE, and the
                            // stable sort keeps their received order; orderNo 2, null, 1 becomes
                            // 1, 2, null.
                            shop?.brands.orEmpty().sortedBy { it.orderNo ?: Int.MAX_VALUE }
                                .map { PreOrderTabItem<Any>(it.listImageUrl, pickByLanguage(it.nameEn, it.nameCn), null, it) }
                        } else {
                            // Banners sort the same way and show only their image, with no title
                            // or subtitle.
                            shop?.banners.orEmpty().sortedBy { it.orderNo ?: Int.MAX_VALUE }
                                .map { PreOrderTabItem<Any>(it.imageUrl, null, null, it) }
                        }
                    )
                }
            }
        }
    }

    /**
     * Every page shows its rows here. The empty message follows the row count, so a null response
     * also shows it.
     */
    private fun showItems(items: List<PreOrderTabItem<Any>>) {
        itemAdapter.setItems(items)
        binding.tvEmpty.setVisible(items.isEmpty())
    }

    /**
     * Voucher and receipt rows carry other types, so tapping them does nothing. A banner's brand
     * id wins over its URL, and a banner with neither does nothing.
     */
    private fun onItemClick(item: Any) {
        when (item) {
            is EGiftingDigitalEShopInitResponse.BrandsModel -> openBrand(item.id)
            is EGiftingDigitalEShopInitResponse.BannersModel -> when {
                item.landToBrandId != null -> openBrand(item.landToBrandId)
                !item.moreDetailUrl.isNullOrEmpty() -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.moreDetailUrl)))
            }
        }
    }

    private fun openBrand(brandId: Int?) {
        // A null brand id is sent as -1.
        findNavController().navigate(R.id.frag_egifting_product_denom, bundleOf("brandId" to (brandId ?: -1)))
    }

    override fun shouldShowBottomBar() = false

    companion object {
        private const val ARG_PAGE = "page"
        const val PAGE_HOME = 0
        const val PAGE_BRAND = 1
        const val PAGE_VOUCHER = 2
        const val PAGE_RECEIPT = 3

        fun newInstance(page: Int) = EGiftingTabPageFragment().apply { arguments = bundleOf(ARG_PAGE to page) }
    }
}
