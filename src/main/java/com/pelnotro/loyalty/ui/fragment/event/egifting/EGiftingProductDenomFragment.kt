package com.pelnotro.loyalty.ui.fragment.event.egifting

import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopInitResponse
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import e3.PaymentViewModel
import e3.ProductViewModel
import e3.SharedViewModel
import f4.EGiftingProductDenomArgs
import com.pelnotro.loyalty.databinding.FragmentEgiftingProductDenomBinding
import app.ui.decoration.SpacingItemDecoration
import k3.gone
import app.ui.helpers.loadImage
import k3.show
import k3.viewBinding
import app.ui.helpers.dpToPx
import n5.firstNonEmpty
import p3.EGiftingProductDenomAdapter
import app.base.BaseFragment

class EGiftingProductDenomFragment : BaseFragment(R.layout.fragment_egifting_product_denom) {
    private val binding by viewBinding(FragmentEgiftingProductDenomBinding::bind)
    private var selectedBrandModel: EGiftingDigitalEShopInitResponse.BrandsModel? = null
    private val eventViewModel: PaymentViewModel by navGraphViewModels(R.id.nested_nav_event_egifting)
    private val productViewModel: ProductViewModel by navGraphViewModels(R.id.nested_nav_event_egifting)
    private val args: EGiftingProductDenomArgs by navArgs()
    private var adapter: EGiftingProductDenomAdapter? = null
    private val sharedViewModel: SharedViewModel by navGraphViewModels(R.id.nested_nav_event_egifting)

    private fun updatePromotionMessage(selectable: Boolean) {
        // Only the first product that carries a promotion supplies the message.
        val firstPromo = productViewModel.products.value
            ?.firstOrNull { it.promotion != null }
            ?.promotion
        // The English name is passed first, so the Chinese name is used only when the English one
        // is empty.
        val promoText = firstNonEmpty(firstPromo?.nameEn, firstPromo?.nameCn)
        // The promotion text is shown only for a non-selectable list; a selectable list or an
        // empty text hides it.
        if (!promoText.isNullOrEmpty() && !selectable) {
            binding.eGiftingPromotionMsg.setText(promoText)
            binding.eGiftingPromotionMsg.show()
        }else{
            binding.eGiftingPromotionMsg.gone() // Hide
        }
    }

    override fun setupToolbar(){
        // setupRecyclerView reads selectedBrandModel for the image and the product filter, so it
        // must be resolved before the list is built.
        selectedBrandModel = eventViewModel.findBrand(args.brandId)
        binding.viewAppToolbar.run {
            setOnToolbarEvent(AppToolbarEvent.BACK){
                onBackNavigation(requireView())
            }
            setOnToolbarEvent(AppToolbarEvent.CART) {
                val directions = EGiftingProductDenomFragmentDirections.actionEGiftingProductDenomFragmentToEGiftingCartFragment()
                navigate(directions)
            }
        }
    }

    override fun observeViewModels() {
        eventViewModel.brandsResource.observable.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Loading      -> showLoading()
                is Resource.Empty        -> hideLoading()
                is Resource.Success      -> hideLoading()
                is Resource.Error        -> hideLoading()
                is Resource.GenericError -> hideLoading()
                is Resource.Cancelled    -> hideLoading()
            }
        }

        eventViewModel.brandsLiveData.observe(viewLifecycleOwner) { isSelectable ->
            setupRecyclerView(isSelectable)
        }
        var hasPaymentWithPromo = false
        // Once set, the shared state observer ignores every later emission, so the list is set up
        // from it at most once per view.
        var wasObserverTriggered = false
        sharedViewModel.sharedState.observable.observe(viewLifecycleOwner) { data ->
            if (wasObserverTriggered) return@observe
            when (data) {
                is HasPaymentWithPromo -> hasPaymentWithPromo = data.hasPaymentWithPromo
                is OnProductsFetched -> {
                    // A HasPaymentWithPromo emitted earlier with true suppresses this setup; one
                    // arriving after OnProductsFetched has no effect.
                    if (!hasPaymentWithPromo) {
                        wasObserverTriggered = true
                        setupRecyclerView(false)
                        updatePromotionMessage(false)
                    }
                }
            }
        }
        // Set up once here unless the shared state observer already did it
        if (!wasObserverTriggered) {
            setupRecyclerView(false)
            updatePromotionMessage(false)
        }
    }

    private fun setupRecyclerView(isSelectable: Boolean) {
        binding.ivEGiftingDenom.loadImage(selectedBrandModel?.denominationImageUrl, false)
        // Each call builds a fresh adapter, so any selection held by the previous one is dropped.
        adapter = EGiftingProductDenomAdapter(isSelectable).apply {
            setSelectionCallback(object : EGiftingProductDenomAdapter.SelectionCallback {
                override fun onQuantityChanged(count: Int) {

                }
            })
        }
        adapter?.submitList(productViewModel.filterProducts(eventViewModel.brandsResource.response?.products as List<EGiftingDigitalEShopInitResponse.ProductModel>, selectedBrandModel))
        binding.rvProductSelection.adapter = adapter
        binding.rvProductSelection.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // Converts 6 dp to whole pixels for the current screen density.
        val spacing = 6.dpToPx(requireContext()).toInt()
        binding.rvProductSelection.addItemDecoration(SpacingItemDecoration(spacing, false))

        adapter?.onItemClick = { product ->
            productDetailsState(
                productViewModel = productViewModel,
                denomination = product.amount!!.toLong(),
                brandModel = selectedBrandModel,
            )
            productViewModel.productPageState.value?.let {
                // Navigation happens only when productDetailsState leaves a non-null page state.
                navigate(
                    direction = EGiftingProductDenomFragmentDirections.actionEGiftingProductDenomFragmentToEGiftingProductDetailFragment(
                        type = it
                    ))
            }
        }
    }

    override fun shouldShowBottomNavigation(): Boolean = false

}
