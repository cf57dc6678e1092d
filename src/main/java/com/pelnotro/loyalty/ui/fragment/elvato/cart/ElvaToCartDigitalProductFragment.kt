/*
 * Shows a cart of digital products and keeps it in step with the server through
 * DigitalCartViewModel. Once the view exists, the cart is fetched with an empty id list, and the
 * result goes to ElvaToCartDigitalProductHandler through digitalCartObservable. A quantity edit
 * sends only the change as an add or remove request, then stores the new quantity locally. The
 * action button fetches the cart again for the checked products, and that result on
 * updateObservable leads to checkout.
 */
package com.pelnotro.loyalty.ui.fragment.elvato.cart

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import cart.CartViewModel
import cart.DigitalCartViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingRemoveCartItemRequest
import com.pelnotro.loyalty.databinding.FragmentElvaToGiftCardCartBinding
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToCartToolbar
import com.google.android.material.button.MaterialButton
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import kotlin.math.abs
import androidx.lifecycle.Observer
import app.belnoto.CheckoutCartObserver
import app.belnoto.DigitalProductResourcesHandler
import app.belnoto.ElvaToBaseFragment
import app.belnoto.ElvaToCartDigitalProductHandler

class ElvaToCartDigitalProductFragment : ElvaToBaseFragment(R.layout.fragment_shop_easy_gift_card_cart) {

    private val binding by viewBindingOf(FragmentElvaToGiftCardCartBinding::bind)

    val digitalViewModel: DigitalCartViewModel by viewModels()

    override fun submitInput() {
        // Checked products without a cart item id are dropped, and a repeated id is sent once.
        val itemIds = digitalViewModel.getCheckedProducts().mapNotNull { it.cartItemId }.distinct()
        digitalViewModel.digitalUpdateHelper.startGetDigitalProductCart(itemIds, true)
    }

    override fun handleItemChange(productId: Int?, itemKey: String?, quantity: Int?) {
        // The productId argument is matched against cart item ids, not product ids.
        val product = digitalViewModel.findProductByCartItemId(productId)
        // Nothing is sent or stored unless a product matches and both the key and the quantity are
        // given.
        if (itemKey != null && product != null && quantity != null) {
            val currentQuantity = product.state.quantity
            // For example, a current quantity of 2 and a new one of 5 gives 3 units to add, while
            // a new one of 1 gives -1, so one unit is removed.
            val difference = quantity - currentQuantity
            // Add or remove only the difference between the new and the current quantity
            if (difference > 0) {
                if (product.info.price != null) {
                    cartViewModel.addToCartWithPrice(product.productId, difference, product.info.price, null)
                }
            } else if (difference < 0) {
                val price = product.info.price
                // Without a price no request is sent, but the local quantity below is still
                // updated.
                if (price != null) {
                    digitalViewModel.digitalCartHelper.startRemoveProductFromCart(
                        EGiftingRemoveCartItemRequest(product.productId, price, abs(difference), false)
                    )
                }
            }
            // This runs even when the difference is zero or a request was skipped.
            digitalViewModel.setQuantity(itemKey, quantity, product.cartItemId)
        }
    }

    override fun getViewModel(): CartViewModel {
        return digitalViewModel
    }

    override fun getActionButton(): MaterialButton {
        return binding.btnAction
    }

    override fun getCartToolbar(): ElvaToCartToolbar {
        return binding.viewCartToolbar
    }

    override fun refreshContent() {
        binding.viewCartToolbar.showGiftCardReminder(digitalViewModel.getTotalQuantity())
    }

    override fun onBindActivity() {
        // The reminder starts at zero until refreshContent supplies the real total.
        binding.viewCartToolbar.showGiftCardReminder(0)
        setupRecyclerView(binding.rvSections)
    }

    override fun onInitialize() {
        super.onInitialize()
        binding.btnAction.setOnClickAction {
            submitInput()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        digitalViewModel.digitalCartHelper.startGetDigitalProductCart(emptyList(), false)
    }

    override fun onSetupViews() {
        super.onSetupViews()

        digitalViewModel.digitalCartObservable.observe(viewLifecycleOwner, Observer(ElvaToCartDigitalProductHandler(this)))
        // The cart reloaded for the checked products opens the checkout.
        digitalViewModel.updateObservable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) { CheckoutCartObserver(resources, this).invoke() }
        }

        digitalViewModel.actionObservable.observe(viewLifecycleOwner, Observer(DigitalProductResourcesHandler(this)))
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }
}
