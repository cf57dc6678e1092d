/*
 * Connects a fragment's product view model to add-to-cart actions. Callers ask for an add, and
 * logged-out users are sent to login instead. The view model's two result streams are observed for
 * the fragment's view lifetime. A successful result shows a three-second confirmation, refreshes
 * the cart count through the adapter and passes the response to the optional callback. The
 * controller has to be built once the fragment's view exists, because init subscribes through
 * viewLifecycleOwner.
 */
package app.cart.checkout

import android.os.Bundle
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import app.download.NavigationManager
import app.download.SessionState
import app.sorting.ElvaToProductViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import com.pelnotro.loyalty.ui.dialog.TransientMessageDialogFragment
import java.math.BigDecimal

class ProductActionController(
    val fragment: BaseFragment,
    val adapter: CartCountController,
    val onProductAction: ((ElvaToProductActionResponse) -> Unit)?
) : HelperListener {

    /**
     * The view model is scoped to the fragment itself and created lazily, the first time viewModel
     * is read.
     */
    val viewModelProvider = fragment.viewModels<ElvaToProductViewModel>({ fragment })

    val viewModel: ElvaToProductViewModel
        get() = viewModelProvider.value

    init {
        // Both streams use branch 0 of their handler, which runs the same code: the result goes to
        // the activity's API handler, and onAddedToCart is called on success.
        val onAddToCartResult = ResourcesLambda(0, this)
        viewModel.addToCartResult.observe(fragment.viewLifecycleOwner) { resource ->
            onAddToCartResult(resource)
        }

        val onAddToCartWithPriceResult = EventLambda(0, this)
        viewModel.addToCartWithPriceResult.observe(fragment.viewLifecycleOwner) { resource ->
            onAddToCartWithPriceResult(resource)
        }
    }

    override fun addToCart(productId: Int?, quantity: Int, notes: Bundle?) {
        // Without a session nothing reaches the view model, and the user is routed to the default
        // login.
        if (SessionState.isLoggedIn()) {
            viewModel.addToCart(productId, quantity, notes)
        } else {
            NavigationManager.toDefaultLogin()
        }
    }

    override fun addToCartWithPrice(
        productId: Int?,
        quantity: Int,
        price: BigDecimal,
        notes: Bundle?
    ) {
        // Same login gate as addToCart; the price is passed through unchanged with the other
        // arguments.
        if (SessionState.isLoggedIn()) {
            viewModel.addToCartWithPrice(
                productId,
                quantity,
                price,
                notes,
            )
        } else {
            NavigationManager.toDefaultLogin()
        }
    }

    /**
     * A successful addition: the message is shown, the cart count reloaded, and the response
     * passed on.
     */
    fun onAddedToCart(response: ElvaToProductActionResponse?) {
        showAddedToCartMessage()
        adapter.updateCount()
        // Only the callback is skipped when the response is null or no callback was given; the
        // message and count refresh still happen.
        response?.let { onProductAction?.invoke(it) }
    }

    fun showAddedToCartMessage() {
        val addedToCartMessage = TransientMessageDialogFragment()
        val message = fragment.getString(R.string.shop_easy_product_detail_added_to_cart)
        val args = Bundle()
        args.putString("message", message)
        args.putLong("duration", 3000L)
        addedToCartMessage.arguments = args
        // Shown with no tag, so each successful add puts up a new dialog instance.
        addedToCartMessage.show(fragment.childFragmentManager, null)
    }
}
