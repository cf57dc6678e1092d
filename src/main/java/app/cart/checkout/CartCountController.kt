package app.cart.checkout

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

    /**
     * Observers bind to viewLifecycleOwner, which throws if read while the fragment has no view.
     * Construct this only while the view exists.
     */
    init {
        fragment.childFragmentManager.setFragmentResultListener("checkout", fragment.viewLifecycleOwner, CheckoutResultHandler())
        toolbar.setClickListeners(mapOf(ToolbarType.ElvaTo.ShoppingCart to ShoppingCartClickListener(this)))
        getCartViewModel().cartCountLive.observe(fragment.viewLifecycleOwner, CartCountObserver(this))
        getCartViewModel().cartCountResource.observe(fragment.viewLifecycleOwner, CartCheckDialogLauncher(this))
    }

    /**
     * This resolves against the activity's store, so the fragment must be attached;
     * requireActivity throws otherwise.
     */
    fun getCartViewModel(): ElvaToCartCountViewModel = viewModelLazy.value

    override fun update(count: Int?) {
        getCartViewModel().setCartCount(count)
    }

    override fun updateCount() {
        getCartViewModel().refresh(false)
    }
}
