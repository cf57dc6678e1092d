/*
 * Connects a fragment's toolbar cart button to a cart-count view model held in the activity's
 * store, so all fragments of that activity share one count. On construction it registers the
 * "checkout" result listener, the button click and two observers tied to the view lifecycle, so it
 * can only be built after the fragment's view exists. A click calls refresh(true) and updateCount
 * calls refresh(false); that flag is the only difference between them.
 */
package app.cart.checkout

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import app.base.BaseFragment
import app.ralleno.ElvaToCartCountViewModel
import app.toolbar.ToolbarView
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType

class CartCountController(val fragment: BaseFragment, val toolbar: ToolbarView) : CartCountListener {

    // Shared with the hosting activity, like activityViewModels()
    val viewModelLazy = ViewModelLazy(
        ElvaToCartCountViewModel::class,
        { fragment.requireActivity().viewModelStore },
        { fragment.requireActivity().defaultViewModelProviderFactory },
        { fragment.requireActivity().defaultViewModelCreationExtras }
    )

    init {
        fragment.childFragmentManager.setFragmentResultListener("checkout", fragment.viewLifecycleOwner, CheckoutResultHandler())
        // The cart button reloads the count and then opens the cart it points to.
        toolbar.setClickListeners(linkedMapOf<ToolbarType, View.OnClickListener?>(ToolbarType.ElvaTo.ShoppingCart to View.OnClickListener { getCartViewModel().refresh(true) }))
        // The badge is redrawn on every cartCountData emission.
        getCartViewModel().cartCountData.observe(fragment.viewLifecycleOwner) { count -> toolbar.updateBadge(ToolbarType.ElvaTo.ShoppingCart, count) }
        // Each cart-count resource goes to CartCheckDialogLauncher, which can navigate through
        // CartCountUpdater.
        getCartViewModel().cartCountResource.observe(fragment.viewLifecycleOwner, Observer(CartCheckDialogLauncher(this)))
    }

    fun getCartViewModel(): ElvaToCartCountViewModel = viewModelLazy.value

    override fun update(count: Int?) {
        getCartViewModel().setCartCount(count)
    }

    override fun updateCount() {
        getCartViewModel().refresh(false)
    }
}
