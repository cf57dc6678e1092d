/*
 * Shows the detail screen for a product group, with a favourite toggle, an action button,
 * attribute selection and a cart toolbar. onViewCreated builds the page controller that
 * helperManager returns, so helperManager must not be read before then. onBindActivity and
 * onInitialize wire up click and change listeners. onSetupViews subscribes callbacks to LiveData
 * from three view models, each wrapped in ObserverAdapter and tied to the view lifecycle. onResume
 * and onPause save and restore the window's soft input mode, and together with
 * additionalBottomInset they keep content above the keyboard.
 */
package com.pelnotro.loyalty.ui.fragment.elvato

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.callbacks.FragmentDataSupplier
import app.ui.dialog.AppDialogLauncher
import app.productlist.ProductListListener
import cart.BaseProductPageController
import app.cart.checkout.CartCountController
import app.cart.checkout.ProductActionController
import app.cart.checkout.StartRequestBinder
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.databinding.FragmentElvaToProductDetailBinding
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.download.FavoriteCache
import helpers.showConfirmDialog
import callbacks.ValueChangeListener
import observers.ResourceObserver
import scratchcard.CallbackForFragment
import scratchcard.ConversionForIntentHelper
import app.ralleno.BannerClickHandler
import elvato.CartActionHandler
import elvato.ObservableProductCallback
import app.ralleno.ProductButtonStatusHandler
import app.ralleno.ProductDetailActionHandler
import app.ralleno.ProductDetailBindingAction
import app.ralleno.ProductDetailFragmentArgs
import app.ralleno.ProductDetailStateUpdater
import app.ralleno.ElvaToCallback
import app.ralleno.ElvaToProductActionHandler
import app.ralleno.ElvaToProvider
import elvato.ToolbarUseCase
import viewmodel.CartViewModel
import app.sorting.ElvaToProductAttributeViewModel
import app.sorting.ElvaToProductDetailViewModel

@Suppress("MaxLineLength", "TooManyFunctions")
class ElvaToProductDetailFragment : BaseFragment(R.layout.fragment_shop_easy_product_detail) {

    /** The view binding object */
    val binding by viewBindingOf(FragmentElvaToProductDetailBinding::bind)

    /** The dialog helper */
    val statusDialogHelper = lazy { FragmentDataSupplier(this, 3)() as AppDialogLauncher }

    /** The navigation arguments */
    private val navArgs: ProductDetailFragmentArgs by navArgs()

    private val shareProvider = lazy(ProductDetailBindingAction(this))

    /**
     * Window soft input mode captured in onResume so onPause can put it back; it stays null until
     * the first resume, and then onPause does nothing.
     */
    private var softInputMode: Int? = null

    /** Manager for product page commands */
    private var pageController: BaseProductPageController? = null

    /** The page's helpers; set once the view is created. */
    val helperManager: BaseProductPageController
        get() = pageController!!

    /** The view model */
    val productGroupViewModel: ElvaToProductDetailViewModel by viewModels()

    /** The cart model */
    val cartViewModel: CartViewModel by viewModels()

    /**
     * Its attribute groups and selections are observed in onSetupViews, and the detail view's
     * ValueChangeListener is built from it together with productGroupViewModel.
     */
    val productViewModel: ElvaToProductAttributeViewModel by viewModels()

    /**
     * Built on first access in onBindActivity, where it is cast to ProductListListener for the
     * detail view.
     */
    private val productClickListener = lazy(ElvaToProvider(0, this))

    /**
     * Handle the show status check dialogs
     */
    fun showStatusCheckDialog(titleRes: Int, callback: () -> Unit) {
        // Needs a live view and an attached context, because viewLifecycleOwner and requireContext
        // both throw otherwise.
        statusDialogHelper.value.showConfirmDialog(viewLifecycleOwner, requireContext(), titleRes, callback)
    }

    private val insetsHandled: Boolean = true

    /**
     * From API 30 the keyboard height is added as bottom inset; for example, an 800 px IME inset
     * gives 800. Older versions return 0 because onResume switches the window to adjust-resize
     * instead.
     */
    override fun additionalBottomInset(insets: WindowInsetsCompat): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        } else {
            0
        }
    }

    override fun shouldShowBottomBar() = false

    override fun onBindActivity() {
        binding.viewAppToolbar.showEndButtons()

        binding.viewMultiMediaBanner.setListener(BannerClickHandler(this))

        binding.viewDetail.apply {
            valueChangeListener = ValueChangeListener(productGroupViewModel, productViewModel)
            productListListener = productClickListener.value as ProductListListener?
        }

        // Sets the favourite icons from the cache before any user toggle.
        updateFavorite(navArgs.productGroupId)

        // Reads the value LiveData already holds, so content that has loaded is shown again on
        // rebind without waiting for a new emission.
        val response = productGroupViewModel.responseObservable.value

        if (response?.status == Status.SUCCESS) {
            binding.groupContent.showIfNotVisible()
        }
    }

    /**
     * Keeps the toolbar heart and the favourite view inside the detail view in the same state for
     * the given group.
     */
    fun updateFavorite(productGroupId: Int?) {
        binding.ivFav.isSelected = FavoriteCache.isFavoriteGroup(productGroupId)
        binding.viewDetail.binding.favoriteView.updateFavorite(productGroupId)
    }

    override fun onInitialize() {
        binding.ivFav.setOnClickAction {
            // Sends the opposite of the cached state as the new value. This relies on
            // pageController being set in onViewCreated, since helperManager's !! throws while it
            // is null.
            helperManager.setFavourite(navArgs.productGroupId, !FavoriteCache.isFavoriteGroup(navArgs.productGroupId))
        }

        binding.btnAction.setOnClickAction(action = ProductDetailActionHandler(this))
    }

    override fun onPause() {
        super.onPause()
        // Restores the saved mode and hides the keyboard, so the next screen does not keep this
        // screen's window settings.
        softInputMode?.let {
            activity?.window?.setSoftInputMode(it)
            hideKeyboard()
        }
    }

    override fun onResume() {
        super.onResume()
        // Captured before any override, so the value restored in onPause is the window's own mode.
        softInputMode = activity?.window?.attributes?.softInputMode
        // Below API 30 the window resizes for the keyboard, because additionalBottomInset reports
        // no IME inset there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding.viewAppToolbar
        val resourceBinder = ElvaToProductActionHandler(this, 0)
        // Combines the action, start-request and cart-count controllers. Two separate
        // CartCountController instances are created, both on the same toolbar, and the last
        // argument is null.
        pageController = BaseProductPageController(
            ProductActionController(this, CartCountController(this, toolbar), resourceBinder),
            StartRequestBinder(this, CartActionHandler(0, this)),
            CartCountController(this, toolbar),
            null
        )

    }

    override fun onSetupViews() {
        // Every observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and added again when the view is recreated.
        productGroupViewModel.responseObservable.observe(
            viewLifecycleOwner,
            ObserverAdapter(CallbackForFragment(this, 3))
        )

        productGroupViewModel.selectedProductIdLiveData.observe(viewLifecycleOwner, ObserverAdapter(ProductDetailStateUpdater(this)))

        productViewModel.attributeGroupsLiveData.observe(
            viewLifecycleOwner,
            ObserverAdapter(ResourceObserver(1, this))
        )

        productViewModel.selectionsLiveData.observe(
            viewLifecycleOwner,
            ObserverAdapter(ConversionForIntentHelper(1, this))
        )
        productGroupViewModel.buttonStatusLiveData.observe(
            viewLifecycleOwner,
            ObserverAdapter(ProductButtonStatusHandler(fragment = this))
        )

        productGroupViewModel.detailUiStateLiveData.observe(
            viewLifecycleOwner, ObserverAdapter(ElvaToCallback(0, this))
        )
        cartViewModel.toolbarState.observe(viewLifecycleOwner, ObserverAdapter(ToolbarUseCase(0, this)))
        cartViewModel.productUpdates.observe(viewLifecycleOwner, ObserverAdapter(ObservableProductCallback(this, 0)))
    }
}
