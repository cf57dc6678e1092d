package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.request.ElvaToAddProductToCartRequest
import com.pelnotro.loyalty.data.api.response.ElvaToProductsResponse
import com.pelnotro.loyalty.data.model.MultiMediaBannerModel
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.databinding.FragmentPreorderProductDetailBinding
import com.pelnotro.loyalty.helper.FragmentViewBindingDelegate
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment

import args.SingleButtonArgs

import viewmodel.PreOrderPromoViewModel
import viewmodel.PreOrderQuantityViewModel

import manager.SessionManager
import manager.WebLauncher

import preorder.BannerCallback
import preorder.FragmentObserver
import preorder.PreOrderProductDetailFragmentArgs
import preorder.CartCallback
import preorder.TncCallback

import extension.gone
import extension.setClickListener
import extension.showDialogFragment
import extension.viewBinding
import extension.visible

import app.adapter.PromotionAdapter

import util.getColorCompat
import util.getDrawableCompat
import util.localizedText

import app.base.BaseFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ObserverAdapter

import app.ui.callbacks.ObserverCallback

class PreOrderProductDetailFragment :
    BaseFragment(R.layout.fragment_preorder_product_detail) {
    private val bindingDelegate: FragmentViewBindingDelegate<FragmentPreorderProductDetailBinding> =
        viewBinding(FragmentPreorderProductDetailBinding::bind)
    private val binding: FragmentPreorderProductDetailBinding by bindingDelegate
    private var product: ElvaToProductsResponse.Product? = null
    private val productIds: MutableList<Int?> = mutableListOf()
    private val promotionActiveAdapter = PromotionAdapter(5)
    private val promotionInactiveAdapter = PromotionAdapter(5)
    private val navArgs: PreOrderProductDetailFragmentArgs by navArgs()
    /**
     * Scoped to the nested pre-order graph, so this fragment reads the same product list as the
     * other destinations in that graph.
     */
    private val eventViewModel by navGraphViewModels<PreOrderPromoViewModel>(
        R.id.nested_nav_event_pre_order
    )
    /**
     * Scoped to this fragment alone, so quantity state starts fresh each time this screen is
     * created.
     */
    private val quantityViewModel: PreOrderQuantityViewModel by viewModels()

    override fun setupViews() {
        val productId = navArgs.productId
        // The product comes from the list already cached in the graph-scoped view model. If no id
        // matches, product stays null and every field below falls back to null or empty.
        product =
            eventViewModel.apiWrapper.response?.find { it.id == productId }
        // Copied only when inventory is non-null, so a null inventory leaves the view model's own
        // value in place.
        product?.inventory?.let {
            quantityViewModel.inventory = it
        }

        binding.viewMultiMediaBanner.listener =
            BannerCallback(
                this
            )
        // Cover and pick-up ticket media are excluded, and only "Image" and "Video" entries
        // remain. That makes the -1 branch unreachable for items that pass the filter.
        binding.viewMultiMediaBanner.setBanners(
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
        // Applies the same filter again to count banners. The plain let still runs when the count
        // is null, so each branch checks for null. With 3 banners it auto-scrolls and sets a white
        // background; with 1 it sets white only; with 0 or null it does neither.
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
            localizedText(product?.nameEn, product?.nameCn)
        localizedText(
            product?.promotionDescriptionEn,
            product?.promotionDescriptionCn
        ).let {
            // Hidden when the localized promotion text is null or empty.
            if (it.isNullOrEmpty()) {
                binding.tvPromotionDesc.gone()
            } else {
                binding.tvPromotionDesc.visible()
                binding.tvPromotionDesc.text = it
            }
        }
        localizedText(
            product?.priceDescriptionEn,
            product?.priceDescriptionCn
        ).let {
            // The price turns red only when a price description is shown; otherwise it stays
            // black.
            val textColor: Int
            if (it.isNullOrEmpty()) {
                binding.tvPriceDesc.gone()
                textColor = Color.BLACK
            } else {
                binding.tvPriceDesc.text = it
                binding.tvPriceDesc.visible()
                textColor = getColorCompat(requireContext(), R.color.circle_k_red)
            }
            binding.tvPrice.setTextColor(textColor)
        }
        binding.tvPrice.text =
            String.format(getString(R.string.pre_order_price), product?.price)

        updateInventoryState(product?.inventory, product?.willRestock)

        binding.tvContent.text =
            localizedText(product?.descriptionEn, product?.descriptionCn)
        // The click handler below checks the URL again before opening it.
        if (product?.moreDetailUrl.isNullOrEmpty()) {
            binding.ivMore.gone()
        } else {
            binding.ivMore.visible()
        }

        // <editor-fold> T&C
        binding.viewTnc.setContent(
            localizedText(product?.tncTextEn, product?.tncTextCn),
            localizedText(null, null),
            productIds.contains(product?.id),
            TncCallback(
                this
            )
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

        binding.viewAppToolbar.setOnEvent(AppToolbarEvent.CART, CartCallback(this))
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

            // An empty field records an empty quantity and sets a flag, so the action button can
            // later treat it as zero.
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

    override fun setupListeners() {
        binding.ivMinus.setOnClickListener {
            quantityViewModel.decrement()
        }
        binding.ivPlus.setOnClickListener {
            quantityViewModel.increment()
        }

        binding.btnAction.setClickListener {
            if (SessionManager.isLoggedIn()) {
                // Turns an empty field into 0 so the zero-quantity dialog is shown instead of
                // sending an empty amount.
                if (quantityViewModel.isEmptyInput) {
                    quantityViewModel.updateQuantity("0")
                }
                quantityViewModel.quantity.value?.let { qty ->
                    if (qty == 0) {
                        SingleButtonDialogFragment().apply {
                            val dialogArgs = SingleButtonArgs(
                                this@PreOrderProductDetailFragment.getString(R.string.preorder_add_zero_product),
                                null,
                                false
                            )
                            arguments = dialogArgs.build()
                        }.also {
                            it.showDialogFragment(childFragmentManager)
                        }
                    } else {
                        // Quantities above zero are sent to the cart only while inventory is
                        // positive. With zero or negative stock the press does nothing.
                        if (quantityViewModel.inventory > 0) {
                            quantityViewModel.quantity.value?.let {
                                val request = ElvaToAddProductToCartRequest(
                                    product?.id, it, false
                                )
                                quantityViewModel.addToCart(request)
                            }
                        }
                    }
                }
            } else {
                WebLauncher.showLoginPrompt()
            }
        }

        binding.ivMore.setClickListener {
            // Opens outside the app only for a non-empty URL, so the empty-string fallback is
            // never passed on.
            if (!product?.moreDetailUrl.isNullOrEmpty()) {
                WebLauncher.openWebPage(product?.moreDetailUrl ?: "", openExternally = true)
            }
        }
    }

    override fun allowsBackNavigation(): Boolean {
        return false
    }

    private fun showInPreparationButton() {
        binding.btnAction.background =
            getDrawableCompat(requireContext(), R.drawable.button_round_orange)
        binding.btnAction.text = getString(R.string.pre_order_in_preparation)
        binding.btnAction.setTextColor(Color.BLACK)
        binding.btnAction.visible()
    }

    private fun showSoldOutButton() {
        binding.btnAction.background =
            getDrawableCompat(requireContext(), R.drawable.button_round_light_grey)
        binding.btnAction.text = getString(R.string.pre_order_sold_out)
        binding.btnAction.setTextColor(Color.BLACK)
        binding.btnAction.visible()
    }

    /**
     * A null showInventory counts as false and hides the label.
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
     * Null inventory hides both the label and the quantity controls. Positive stock shows the
     * add-to-cart button. Zero or negative stock keeps the label, subject to showInventory, and
     * hides the quantity controls. In both non-positive cases the button shows "in preparation"
     * only when willRestock is true; null counts as false and shows sold out.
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
            binding.groupQuantity.visible()
            updateInventoryLabel(inventory)

            binding.btnAction.background =
                getDrawableCompat(requireContext(), R.drawable.button_round_ends)
            binding.btnAction.text = getString(R.string.pre_order_add_to_cart)
            binding.btnAction.setTextColor(Color.WHITE)
            binding.btnAction.visible()

        } else {
            binding.groupQuantity.gone()
            updateInventoryLabel(inventory)
            if (willRestock == true) {
                showInPreparationButton()
            } else {
                showSoldOutButton()
            }
        }
    }

    override fun observeViewModels() {
        quantityViewModel.quantity.observe(
            viewLifecycleOwner,
            FragmentObserver(
                this@PreOrderProductDetailFragment,
                0
            )
        )
        quantityViewModel.apiWrapper.observable.observe(viewLifecycleOwner, ObserverAdapter(this, 16))
        eventViewModel.productsLiveData.observe(
            viewLifecycleOwner, FragmentObserver(this, 1)
        )
        eventViewModel.apiWrapper.observable.observe(
            viewLifecycleOwner,
            ObserverCallback(this, 15)
        )
    }
}
