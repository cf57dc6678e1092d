/*
 * Shows the denominations of one eGifting brand, picked by the brand id in the navigation
 * arguments, as a vertical list with the brand's denomination image and an optional promotion
 * line. The brand and its products come from a PaymentViewModel scoped to the eGifting nested nav
 * graph, so this screen shares that state with the graph's other screens. onBindActivity looks the
 * brand up and wires the toolbar's back and cart actions. On each successful brands emission,
 * onSetupViews looks the brand up again and rebuilds the list and the promotion line. Tapping a
 * row opens the product detail screen for that product.
 */
package com.pelnotro.loyalty.ui.fragment.event.egifting

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopInitResponse
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import app.viewmodel.PaymentViewModel
import com.pelnotro.loyalty.databinding.FragmentEgiftingProductDenomBinding
import app.ui.decoration.SpacingItemDecoration
import app.ui.helpers.gone
import app.ui.helpers.viewBindingOf
import app.ui.helpers.visible
import app.base.BaseFragment

class EGiftingProductDenomFragment : BaseFragment(R.layout.fragment_egifting_product_denom) {
    private val binding by viewBindingOf(FragmentEgiftingProductDenomBinding::bind)
    /**
     * Holds whatever findBrand returned; filterProducts and the image load receive it as it
     * stands, even when it is null.
     */
    private var selectedBrandModel: EGiftingDigitalEShopInitResponse.BrandsModel? = null
    private val eventViewModel: PaymentViewModel by navGraphViewModels(R.id.nested_nav_event_egifting)
    private val args: EGiftingProductDenomArgs by navArgs()
    private var adapter: EGiftingProductDenomAdapter? = null

    private fun updatePromotionMessage(selectable: Boolean) {
        val firstPromo = eventViewModel.filterProducts(selectedBrandModel)
            .firstOrNull { it.promotion != null }
            ?.promotion
        // Prefers nameEn and falls back to nameCn when nameEn is null or empty; for example,
        // nameEn "" with nameCn set gives nameCn.
        val promoText = firstPromo?.nameEn?.takeIf { it.isNotEmpty() } ?: firstPromo?.nameCn
        // The shown callers always pass false, so in practice only the presence of promotion text
        // decides visibility.
        if (!promoText.isNullOrEmpty() && !selectable) {
            binding.eGiftingPromotionMsg.setText(promoText)
            binding.eGiftingPromotionMsg.visible()
        }else{
            binding.eGiftingPromotionMsg.gone() // Hide
        }
    }

    override fun onBindActivity(){
        selectedBrandModel = eventViewModel.findBrand(args.brandId)
        binding.viewAppToolbar.run {
            setEventAction(AppToolbarEvent.BACK){
                findNavController().navigateUp()
            }
            setEventAction(AppToolbarEvent.CART) {
                findNavController().navigate(R.id.frag_egifting_shopping_cart)
            }
        }
    }

    override fun onSetupViews() {
        // The list is built, or rebuilt, once the shop content is at hand; loading and errors are
        // handled by the activity.
        eventViewModel.brandsResource.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) {
                selectedBrandModel = eventViewModel.findBrand(args.brandId)
                setupRecyclerView(false)
                updatePromotionMessage(false)
            }
        }
    }

    private fun setupRecyclerView(isSelectable: Boolean) {
        binding.ivEgiftingDenom.let { Glide.with(it).load(selectedBrandModel?.denominationImageUrl).into(it) }
        // A new adapter replaces the previous one on every rebuild, so the click handler must be
        // attached again below.
        adapter = EGiftingProductDenomAdapter(isSelectable)
        adapter?.submitList(eventViewModel.filterProducts(selectedBrandModel))
        binding.rvProductSelection.adapter = adapter
        binding.rvProductSelection.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // 6 dp between rows; the decoration is added once, not on every rebuild.
        if (binding.rvProductSelection.itemDecorationCount == 0) {
            binding.rvProductSelection.addItemDecoration(SpacingItemDecoration(SpacingItemDecoration.SpacingConfig(requireContext(), spanCount = 1, spacing = 6)))
        }

        adapter?.onItemClick = { product ->
            findNavController().navigate(R.id.frag_egifting_product_detail, bundleOf("productId" to (product.id ?: -1)))
        }
    }

    override fun shouldShowBottomBar(): Boolean = false

}
