/*
 * Both view models are scoped to the e-gifting nested graph, so other screens of that graph share
 * them. onBindActivity looks the product up in the event's data by the productId argument and
 * fills the views from it. onInitialize wires the quantity buttons and add-to-cart. onSetupViews
 * hands each add-to-cart result to the activity's response handler, with a callback that opens the
 * cart. quantity is the only mutable counter, and every change to it goes through showQuantity.
 */
package com.pelnotro.loyalty.ui.fragment.event.egifting

import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.base.BaseFragment
import app.download.MemberSession
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setVisible
import app.ui.helpers.showLoginRequiredDialog
import app.ui.helpers.viewBindingOf
import app.viewmodel.EGiftingViewModel
import app.viewmodel.PaymentViewModel
import com.bumptech.glide.Glide
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopInitResponse
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import com.pelnotro.loyalty.databinding.FragmentEgiftingProductDetailBinding

/**
 * One denomination of a brand: image, name, price, description, how to use and T&C, with a
 * quantity picker and "add to cart". The quantity runs from 1 to the member's daily quota when
 * the product has one. Adding needs a logged-in member and opens the cart once done.
 */
class EGiftingProductDetailFragment : BaseFragment(R.layout.fragment_egifting_product_detail) {

    private val binding by viewBindingOf(FragmentEgiftingProductDetailBinding::bind)
    private val eventViewModel: PaymentViewModel by navGraphViewModels(R.id.nested_nav_event_egifting)
    private val cartViewModel: EGiftingViewModel by navGraphViewModels(R.id.nested_nav_event_egifting)

    private var product: EGiftingDigitalEShopInitResponse.ProductModel? = null
    private var quantity = 1

    /**
     * A missing, zero or negative daily quota means no upper bound. For example, a quota of 3 caps
     * the plus button at 3, while a quota of 0 gives Int.MAX_VALUE.
     */
    private val maxQuantity: Int
        get() = product?.dailyQuotaPerMember?.takeIf { it > 0 } ?: Int.MAX_VALUE

    override fun onBindActivity() {
        // productId falls back to -1 when the argument is absent. product is nullable, so the
        // views below read it through safe calls, and a missing product leaves blank text and a
        // disabled button.
        product = eventViewModel.findProduct(arguments?.getInt("productId", -1))
        // The local copy lets the compiler smart-cast it in the isOutOfStock check, which the
        // mutable property would not allow.
        val product = product
        binding.viewAppToolbar.setEventAction(AppToolbarEvent.BACK) { findNavController().navigateUp() }
        // Setting a CART action also makes the toolbar's cart button visible.
        binding.viewAppToolbar.setEventAction(AppToolbarEvent.CART) { findNavController().navigate(R.id.frag_egifting_shopping_cart) }
        val image = product?.detailImage ?: product?.brand?.denominationImageUrl
        binding.ivProduct.setVisible(!image.isNullOrEmpty())
        if (!image.isNullOrEmpty()) Glide.with(binding.ivProduct).load(image).into(binding.ivProduct)
        binding.tvName.text = pickByLanguage(product?.detailNameEn ?: product?.nameEn, product?.detailNameCn ?: product?.nameCn)
        binding.tvPrice.text = getString(R.string.pre_order_price, product?.price?.toString().orEmpty())
        binding.tvDescription.text = pickByLanguage(product?.descriptionEn, product?.descriptionCn)
        binding.tvHowToUse.text = pickByLanguage(product?.howToUseTextEn, product?.howToUseTextCn)
        binding.tvTnc.text = pickByLanguage(product?.tncTextEn, product?.tncTextCn)
        // A product out of stock can not be added.
        binding.btnAddToCart.isEnabled = product != null && product.isOutOfStock != true
        binding.btnAddToCart.alpha = if (binding.btnAddToCart.isEnabled) 1f else 0.3f
        showQuantity()
    }

    override fun onInitialize() {
        binding.ivMinus.setOnClickAction {
            // Quantity never drops below 1: at 1, the minus button leaves it at 1.
            quantity = (quantity - 1).coerceAtLeast(1)
            showQuantity()
        }
        binding.ivPlus.setOnClickAction {
            // Quantity is capped at maxQuantity; with a quota of 2, successive taps give 1, 2, 2.
            quantity = (quantity + 1).coerceAtMost(maxQuantity)
            showQuantity()
        }
        binding.btnAddToCart.setOnClickAction {
            if (MemberSession.isLoggedIn()) {
                cartViewModel.addToCart(product?.id, quantity, product?.price)
            } else {
                // A guest sees the login prompt, and nothing is added to the cart.
                showLoginRequiredDialog(RegisterRedirection.DEFAULT)
            }
        }
    }

    override fun onSetupViews() {
        // The observer is tied to the view lifecycle, so results stop arriving once the view is
        // destroyed.
        cartViewModel.addToCartResult.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) {
                findNavController().navigate(R.id.frag_egifting_shopping_cart)
            }
        }
    }

    private fun showQuantity() {
        binding.tvQuantity.text = quantity.toString()
    }

    override fun shouldShowBottomBar() = false
}
