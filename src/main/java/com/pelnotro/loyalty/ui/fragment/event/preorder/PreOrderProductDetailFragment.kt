/*
 * Shows one pre-order product, picked by the productId nav argument from the product list already
 * held by the nav-graph-scoped PreOrderPromoViewModel, and lets a logged-in member add a chosen
 * quantity of it to the cart. onBindActivity stores the match in the shared product field and
 * fills the banner, texts, T&C and promotion lists from it; the click handlers and TncCallback
 * later read the same field. Quantity moves in a loop: the text watcher and the plus and minus
 * buttons write to PreOrderQuantityViewModel, and its quantity observer writes the number back
 * into the field. The isEmptyInput flag ties the watcher, the observer and the action button
 * together. The inventory and willRestock values decide whether the action button adds to the cart
 * or reads in preparation or sold out; a successful add opens the shopping cart.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.request.ElvaToAddProductToCartRequest
import com.pelnotro.loyalty.data.api.response.ElvaToProductsResponse
import com.pelnotro.loyalty.data.model.MultiMediaBannerModel
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import com.pelnotro.loyalty.databinding.FragmentPreorderProductDetailBinding
import com.pelnotro.loyalty.ui.custom.MultiMediaBannerView
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.dialog.YoutubeDialogFragment
import com.pelnotro.loyalty.ui.dialog.ZoomImageDialogFragment

import app.callbacks.SingleButtonDialogFragmentArgs
import app.callbacks.YoutubeDialogFragmentArgs

import app.viewmodel.PreOrderPromoViewModel
import app.viewmodel.PreOrderQuantityViewModel

import app.download.FragmentViewBinding
import app.download.MemberSession

import app.ui.helpers.gone
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showLoginRequiredDialog
import app.ui.helpers.viewBindingOf
import app.ui.helpers.visible

import app.base.BaseFragment

class PreOrderProductDetailFragment :
    BaseFragment(R.layout.fragment_preorder_product_detail) {
    private val bindingDelegate: FragmentViewBinding<FragmentPreorderProductDetailBinding> =
        viewBindingOf(FragmentPreorderProductDetailBinding::bind)
    private val binding: FragmentPreorderProductDetailBinding by bindingDelegate
    /**
     * Null until onBindActivity finds a match, and it stays null if the list has not loaded or
     * lacks the id; every text below then receives null values.
     */
    private var product: ElvaToProductsResponse.Product? = null
    /**
     * Ids whose T&C block is expanded. It is held on the fragment rather than the view, so it
     * outlives re-creation of the view; it holds null when product is null.
     */
    private val productIds: MutableList<Int?> = mutableListOf()
    /**
     * The empty click lambdas mean tapping a promotion row does nothing on this screen.
     */
    private val promotionActiveAdapter = PreOrderTabItemAdapter<ElvaToProductsResponse.Product.Promotions> { }
    private val promotionInactiveAdapter = PreOrderTabItemAdapter<ElvaToProductsResponse.Product.Promotions> { }
    private val navArgs: PreOrderProductDetailFragmentArgs by navArgs()
    /**
     * Shared across the nested_nav_event_pre_order graph, so this screen reads a product list that
     * is already loaded instead of requesting its own.
     */
    private val eventViewModel by navGraphViewModels<PreOrderPromoViewModel>(
        R.id.nested_nav_event_pre_order
    )
    /**
     * Scoped to this fragment; it holds the quantity, the inventory, the isEmptyInput flag and the
     * add-to-cart call.
     */
    private val quantityViewModel: PreOrderQuantityViewModel by viewModels()

    override fun onBindActivity() {
        // The id is looked up in the loaded response; a null response or an unknown id leaves
        // product null.
        val productId = navArgs.productId
        product =
            eventViewModel.products.response?.find { it.id == productId }
        // The inventory is copied only when it is non-null; otherwise the view model keeps its own
        // value.
        product?.inventory?.let {
            quantityViewModel.inventory = it
        }

        bannerView.setListener(BannerCallback())
        // The banner skips cover and pick-up ticket images and keeps only Image and Video entries.
        // For example, details holding a cover Image, a plain Image and a Video give two banners,
        // of types 1 and 2.
        bannerView.updateBanner(
            product
                ?.elvaToProductDetails?.filter { it?.isCoverImage != true && it?.isPickUpTicketImage != true }
                ?.filter { it?.mediaType in listOf("Image", "Video") }?.map {
                    MultiMediaBannerModel(
                        when (it?.mediaType) {
                            "Image" -> 1
                            "Video" -> 2
                            else -> -1
                        },
                        it,
                        it?.imageUrl
                    )
                }
                ?: listOf()
        )
        "banner size - ${
            (product
                ?.elvaToProductDetails?.filter { it?.isCoverImage != true && it?.isPickUpTicketImage != true }
                ?.filter { it?.mediaType in listOf("Image", "Video") })?.size ?: 0
        }"
        // The same filter is counted again. Two or more banners start auto-scroll, and one or more
        // turn the background white. One banner gives a white background with no scrolling; a null
        // details list gives a null size, so neither happens.
        product
            ?.elvaToProductDetails?.filter { it?.isCoverImage != true && it?.isPickUpTicketImage != true }
            ?.filter {
                it?.mediaType in listOf(
                    "Image",
                    "Video"
                )
            }?.size.let {
                if (it != null && it > 1) {
                    binding.viewMultiMediaBanner.startAutoScroll()
                }
                if (it != null && it >= 1) {
                    binding.viewMultiMediaBanner.setBackgroundColor(
                        Color.WHITE
                    )
                }
            }

        binding.tvName.text =
            pickByLanguage(product?.nameEn, product?.nameCn)
        pickByLanguage(
            product?.promotionDescriptionEn,
            product?.promotionDescriptionCn
        ).let {
            // The description view is hidden when the chosen text is null or empty.
            if (it.isNullOrEmpty()) {
                binding.tvPromotionDesc.gone()
            } else {
                binding.tvPromotionDesc.visible()
                binding.tvPromotionDesc.text = it
            }
        }
        pickByLanguage(
            product?.priceDescriptionEn,
            product?.priceDescriptionCn
        ).let {
            // The price turns red only when a price description exists. For example, a description
            // such as "Early bird" shows the description and turns the price red; an empty one
            // hides the description and leaves the price black.
            val textColor: Int
            if (it.isNullOrEmpty()) {
                binding.tvPriceDesc.gone()
                textColor = Color.BLACK
            } else {
                binding.tvPriceDesc.text = it
                binding.tvPriceDesc.visible()
                textColor = ContextCompat.getColor(requireContext(), R.color.circle_k_red)
            }
            binding.tvPrice.setTextColor(textColor)
        }
        // A null product passes null into the pre_order_price format.
        binding.tvPrice.text =
            String.format(getString(R.string.pre_order_price), product?.price)

        // This decides the quantity controls, the inventory label and the action button before any
        // click handler runs.
        updateInventoryState(product?.inventory, product?.willRestock)

        binding.tvContent.text =
            pickByLanguage(product?.descriptionEn, product?.descriptionCn)
        // The icon is shown only when a URL exists; its click handler checks the URL again.
        if (product?.moreDetailUrl.isNullOrEmpty()) {
            binding.ivMore.gone()
        } else {
            binding.ivMore.visible()
        }

        // <editor-fold> T&C
        binding.viewTnc.bind(
            pickByLanguage(product?.tncTextEn, product?.tncTextCn),
            pickByLanguage(null, null),
            productIds.contains(product?.id),
            TncCallback()
        )

        // <editor-fold> Promotion
        binding.rvPromotionActive.adapter = promotionActiveAdapter
        binding.rvPromotionActive.layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.VERTICAL, false
        )
        binding.rvPromotionInactive.adapter = promotionInactiveAdapter
        binding.rvPromotionInactive.layoutManager = LinearLayoutManager(
            requireContext(), RecyclerView.VERTICAL, false
        )
        // Locals are captured so the observer clears these exact views and does not read binding
        // when ON_DESTROY arrives.
        val rvActive = binding.rvPromotionActive
        val rvInactive = binding.rvPromotionInactive
        // The adapters are fragment fields that outlive the view. Detaching them when the view
        // lifecycle is destroyed lets the old RecyclerViews be released.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                rvActive.adapter = null
                rvInactive.adapter = null
            }
        })
        // Promotions whose quota is full are listed apart from the ones still running.
        val (inactivePromotions, activePromotions) =
            product?.promotions.orEmpty().partition { it.isPromotionQuotaFull == true }
        // Each promotion becomes one row that shows its language-picked text and carries the
        // promotion itself.
        promotionActiveAdapter.setItems(activePromotions.map { PreOrderTabItem(null, pickByLanguage(it.promotionEn, it.promotionCn), null, it) })
        promotionInactiveAdapter.setItems(inactivePromotions.map { PreOrderTabItem(null, pickByLanguage(it.promotionEn, it.promotionCn), null, it) })

        binding.viewAppToolbar.setEventAction(AppToolbarEvent.CART) { findNavController().navigate(R.id.frag_preorder_shopping_cart) }
        // Only afterTextChanged does work; the other two callbacks are required by TextWatcher.
        binding.etQuantity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }

            // Clearing the field sends "" and sets isEmptyInput, so the quantity observer does not
            // refill the field while the user is typing. Typing "3" sends "3" and clears the flag.
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                if (input.isNotEmpty() && input != "") {
                    quantityViewModel.updateQuantity(input)
                    quantityViewModel.isEmptyInput = false
                } else {
                    quantityViewModel.updateQuantity("")
                    quantityViewModel.isEmptyInput = true
                }
            }

        })
    }

    override fun onInitialize() {
        binding.ivMinus.setOnClickListener {
            quantityViewModel.decrement()
        }
        binding.ivPlus.setOnClickListener {
            quantityViewModel.increment()
        }

        // The same button also shows sold out or in preparation, so each tap passes through the
        // login, zero-quantity and inventory checks below.
        binding.btnAction.setOnClickAction {
            if (MemberSession.isLoggedIn()) {
                // An empty field counts as 0, which leads to the zero-quantity dialog instead of a
                // request.
                if (quantityViewModel.isEmptyInput) {
                    quantityViewModel.updateQuantity("0")
                }
                quantityViewModel.quantity.value?.let { qty ->
                    if (qty == 0) {
                        SingleButtonDialogFragment().apply {
                            val dialogArgs = SingleButtonDialogFragmentArgs(
                                this@PreOrderProductDetailFragment.getString(R.string.preorder_add_zero_product),
                                null,
                                false
                            )
                            arguments = dialogArgs.toBundle()
                        }.also {
                            it.show(childFragmentManager, null)
                        }
                    } else {
                        // A request is sent only while the inventory held by the view model is
                        // above zero; otherwise the tap does nothing.
                        if (quantityViewModel.inventory > 0) {
                            quantityViewModel.quantity.value?.let {
                                val request = ElvaToAddProductToCartRequest(
                                    product?.id, it, false, null
                                )
                                // The result arrives through the apiWrapper observer in
                                // onSetupViews, which opens the cart.
                                quantityViewModel.addToCart(request)
                            }
                        }
                    }
                }
            } else {
                // Members who are not logged in get the login prompt and nothing is added.
                showLoginRequiredDialog(RegisterRedirection.DEFAULT)
            }
        }

        binding.ivMore.setOnClickAction {
            // The URL is opened with ACTION_VIEW, which passes it to whichever app handles it.
            if (!product?.moreDetailUrl.isNullOrEmpty()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(product?.moreDetailUrl ?: "")))
            }
        }
    }

    /**
     * This screen hides the bottom bar.
     */
    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    private fun showInPreparationButton() {
        binding.btnAction.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.button_round_orange)
        binding.btnAction.text = getString(R.string.pre_order_in_preparation)
        binding.btnAction.setTextColor(Color.BLACK)
        binding.btnAction.visible()
    }

    private fun showSoldOutButton() {
        binding.btnAction.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.button_round_light_grey)
        binding.btnAction.text = getString(R.string.pre_order_sold_out)
        binding.btnAction.setTextColor(Color.BLACK)
        binding.btnAction.visible()
    }

    /**
     * The label shows only when the product has showInventory set. For example, an inventory of 5
     * is formatted into pre_order_inventory, and an inventory of 0 shows 0.
     */
    private fun updateInventoryLabel(inventory: Int?) {
        if (product?.showInventory == true) {
            binding.tvInventory.visible()
            binding.tvInventory.text =
                String.format(getString(R.string.pre_order_inventory), inventory)
        } else {
            binding.tvInventory.gone()
        }
    }

    /**
     * There are three cases. A null inventory hides the label and quantity; a positive one offers
     * add-to-cart; zero or less keeps the label. Both non-positive cases choose in preparation
     * when willRestock is true and sold out otherwise.
     */
    private fun updateInventoryState(
        inventory: Int?,
        willRestock: Boolean?
    ) {
        if (inventory == null) {
            binding.tvInventory.gone()
            binding.groupQuantity.gone()
            if (willRestock == true) {
                showInPreparationButton()
            } else {
                showSoldOutButton()
            }

        } else if (inventory > 0) {
            // With stock, the quantity controls appear and the button uses white text on the
            // round-ends background.
            binding.groupQuantity.visible()
            updateInventoryLabel(inventory)

            binding.btnAction.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.button_round_ends)
            binding.btnAction.text = getString(R.string.pre_order_add_to_cart)
            binding.btnAction.setTextColor(Color.WHITE)
            binding.btnAction.visible()

        } else {
            // With zero or negative stock the label can still appear, showing that count.
            binding.groupQuantity.gone()
            updateInventoryLabel(inventory)
            if (willRestock == true) {
                showInPreparationButton()
            } else {
                showSoldOutButton()
            }
        }
    }

    override fun onSetupViews() {
        quantityViewModel.quantity.observe(viewLifecycleOwner) { quantity ->
            // The field is rewritten only when it shows another number, so typing keeps the
            // cursor; an empty field is left empty.
            if (!quantityViewModel.isEmptyInput && binding.etQuantity.text.toString() != quantity.toString()) {
                binding.etQuantity.setText(quantity.toString())
                binding.etQuantity.setSelection(binding.etQuantity.text.length)
            }
        }
        // Add-to-cart responses are passed to mainActivity's handler.
        quantityViewModel.apiWrapper.observable.observe(viewLifecycleOwner) { resources ->
            // Once the product is in the cart, the cart is opened.
            mainActivity?.handleRestfulAPIResponse(resources) {
                findNavController().navigate(R.id.frag_preorder_shopping_cart)
            }
        }
        // Product-list responses go to the same handler, with nothing to do on success.
        eventViewModel.products.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) { }
        }
    }

    /**
     * An unchecked cast gives the banner view its item type, so its listener and models are typed
     * to product details.
     */
    private val bannerView: MultiMediaBannerView<ElvaToProductsResponse.Product.ElvaToProductDetail>
        @Suppress("UNCHECKED_CAST")
        get() = binding.viewMultiMediaBanner as MultiMediaBannerView<ElvaToProductsResponse.Product.ElvaToProductDetail>

    /**
     * A tapped image opens zoomed and a video plays its YouTube id; other banners do nothing.
     */
    inner class BannerCallback : MultiMediaBannerView.BannerItemClickListener<ElvaToProductsResponse.Product.ElvaToProductDetail> {
        override fun onItemClick(data: MultiMediaBannerModel<ElvaToProductsResponse.Product.ElvaToProductDetail>) {
            when (data.itemType) {
                MultiMediaBannerModel.TYPE_IMAGE -> ZoomImageDialogFragment().apply {
                    // The zoom dialog reads the image under the "url" key.
                    arguments = Bundle().apply { putString("url", data.image) }
                    show(this@PreOrderProductDetailFragment.childFragmentManager, null)
                }
                MultiMediaBannerModel.TYPE_YOUTUBE -> YoutubeDialogFragment().apply {
                    // The YouTube id may be null when the detail has none.
                    arguments = YoutubeDialogFragmentArgs(data.data?.youtubeId).toBundle()
                    show(this@PreOrderProductDetailFragment.childFragmentManager, null)
                }
            }
        }
    }

    /**
     * Remembers which products have their T&C expanded, so the state survives rebinding.
     */
    inner class TncCallback : (Boolean) -> Unit {
        /**
         * Expanding adds the current product id, and collapsing removes one occurrence of it.
         */
        override fun invoke(expanded: Boolean) {
            if (expanded) productIds.add(product?.id) else productIds.remove(product?.id)
        }
    }
}
