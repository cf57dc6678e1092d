/*
 * Checkout screen for one cart. In onCreate it either seeds the cart from the navigation arguments
 * or requests it. It observes the cart, discount, submit, branch-capacity and pick-up-date
 * LiveData, each through a handler built with this fragment. Before a submit, onCheckoutReset
 * checks store capacity and onCheckoutRefresh checks the next pick-up date for the pick-up
 * section; the public callbacks then either run the next pending action or clear all pending ones.
 * onCartUpdated turns the discount and payment state into an analytics bundle and a submit
 * request, then starts the submit call.
 */
package com.pelnotro.loyalty.ui.fragment.elvato.cart

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import elvato.ElvaToCheckoutFragment as CheckoutBaseFragment
import app.belnoto.CheckoutResourcesErrorDialogHandler
import app.belnoto.CheckoutResourcesLoadHandler
import app.belnoto.CheckoutResourcesNullSafeHandler
import app.belnoto.CheckoutResourcesRetryHandler
import app.belnoto.CheckoutResourcesShowHandler
import app.belnoto.ElvaToCheckoutFragmentArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.request.ElvaToSubmitOrderRequest
import app.viewmodel.ElvaToNextPickUpDateViewModel
import app.viewmodel.PickUpViewModel
import app.checkout.CalculateProductDiscount
import app.checkout.SubmitProductOrder
import app.download.AesCipher
import app.download.AnalyticsBundles
import app.download.MemberSession
import app.checkout.viewmodel.CheckoutViewModel
import app.checkout.viewmodel.ShoppingCartCheckoutViewModel

class ElvaToCheckoutFragment : CheckoutBaseFragment(R.layout.fragment_shop_easy_checkout) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val args: ElvaToCheckoutFragmentArgs by navArgs()
    /**
     * Created on first access through the base class's checkoutViewModelFactory and scoped to this
     * fragment.
     */
    override val cartViewModel: ShoppingCartCheckoutViewModel by viewModels { checkoutViewModelFactory }
    private val storeViewModel by viewModels<PickUpViewModel>()
    private val pickUpViewModel by viewModels<ElvaToNextPickUpDateViewModel>()

    override fun onCartUpdated() {
        // Submit the order with the applied coupons, promo code and selected payment method
        val couponIds = discountViewModel.collectCouponIds(cartViewModel.calculateDiscountState.value?.response)
        val totalPaymentPrice = discountViewModel.orderStateData.value?.totalPaymentPrice?.toDouble()
        val promoCode = discountViewModel.orderStateData.value?.promoCode?.code
        val analyticsBundle = AnalyticsBundles.purchaseBundle(
            cartViewModel.products.value,
            couponIds,
            totalPaymentPrice
        )
        // The same bundle is sent inside the request below and is also kept on the view model as
        // gaParameter.
        cartViewModel.gaParameter = analyticsBundle
        // With no current member, null is passed to the cipher as the phone number.
        val encryptedPhoneNo = AesCipher.encrypt(MemberSession.currentMember()?.mobilePhoneNo, false)
        val paymentMethod = cartViewModel.paymentViewModel.paymentMethodState.value?.selectedPaymentMethod?.value
        // The arguments are positional, so their order must match the request's constructor; the
        // fourth one is always true.
        val request = ElvaToSubmitOrderRequest(
            couponIds,
            encryptedPhoneNo,
            paymentMethod,
            true,
            cartViewModel.cartItemIds,
            promoCode,
            analyticsBundle
        )
        val submitOrderApi = cartViewModel.shoppingCartApi.submitOrderApi
        // reset runs before startRequest on every submit, so each call starts from the api's reset
        // state.
        submitOrderApi.reset()
        submitOrderApi.startRequest { SubmitProductOrder(request) }
    }

    override fun onPickUpConfirmed() {
        // Confirming pick-up starts a cart validation rather than a submit.
        validateCart()
    }

    /** The chosen stores can take the order: the next submit step runs. */
    fun onPickupStoresAvailable() {
        runNextPendingAction()
    }

    /** No chosen store can take the order: the submit stops. */
    fun onPickupLimitReached() {
        clearPendingActions()
    }

    /** The chosen pick-up date is still available: the next submit step runs. */
    fun proceedToPickUp() {
        runNextPendingAction()
    }

    /**
     * Drops the chosen pick-up period, which is no longer available, and stops the submit so a new
     * one can be picked.
     */
    fun clearPickUpSelection() {
        clearPendingActions()
        // With no pick-up section, only the pending actions are cleared and completion is
        // recomputed.
        getPickUpProductInfo()?.let { section ->
            cartViewModel.updateSectionItem(section.id) {
                it.copy(state = it.state.copy(selectedPickUpPeriod = null))
            }
        }
        cartViewModel.updateSectionsComplete()
    }
    /**
     * Maps the coupon, in-stock and preorder lists, in that order, to (nameCn, nameEn) pairs for
     * items whose isShowPopUp is true, with a missing name giving an empty string. For example,
     * one flagged coupon item and two unflagged in-stock items give one pair. The result is empty
     * when no cart response has loaded yet.
     */
    override fun getSummaryRows(): List<Pair<String, String>> {
        val productState = cartViewModel.shoppingCartState.value
        val responseData = productState?.response
            ?: return emptyList()
        return listOf(
            responseData.coupon,
            responseData.inStock,
            responseData.preorder
        ).flatMap { section ->
            section?.filter { it?.product?.isShowPopUp == true }?.map {
                Pair(it?.product?.nameCn ?: "", it?.product?.nameEn ?: "")
            } ?: emptyList()
        }
    }

    /**
     * Returns the popUpMessage of the first flagged item, searching coupon, then in-stock, then
     * preorder, and null when no item is flagged or no response exists.
     */
    override fun getTitle(): String? {
        val productState = cartViewModel.shoppingCartState.value
        val responseData = productState?.response
        listOf(
            responseData?.coupon,
            responseData?.inStock,
            responseData?.preorder
        ).filterNotNull().flatten().firstOrNull { it?.product?.isShowPopUp == true }?.let {
            return it.product?.popUpMessage
        }
        return null
    }

    override fun isDigitalProduct(): Boolean = args.isDigitalProduct

    override fun observeCartState() {
        // Tied to the view lifecycle, so the subscription ends when the view is destroyed.
        cartViewModel.shoppingCartState.observe(
            this.viewLifecycleOwner,
            Observer(CheckoutResourcesShowHandler(this))
        )
    }

    override fun observePaymentState() {
        cartViewModel.submitOrderState.observe(viewLifecycleOwner, Observer(CheckoutResourcesErrorDialogHandler(this)))
    }

    override fun observeDiscountState() {
        cartViewModel.calculateDiscountState.observe(viewLifecycleOwner, Observer(CheckoutResourcesNullSafeHandler(this)))
    }

    /**
     * Requests the discount calculation for the current cart items
     */
    override fun clearDiscountCode() {
        // Only the cart item ids are sent, with no code in the request.
        cartViewModel.shoppingCartApi.calculateDiscountApi.startRequest {
            CalculateProductDiscount(productIds = cartViewModel.cartItemIds)
        }
    }

    override fun onCheckoutReset() {
        // Load stores based on selected region/pickup period
        val selectedSection = getPickUpProductInfo()
        if (selectedSection != null) {
            val selectedRegion = selectedSection.state.selectedStoreDistrict
            // Capacity loading needs both the district and the region found from it.
            val selectedStore = storeViewModel.findRegion(requireContext(), selectedRegion)
            if (selectedStore != null && selectedRegion != null) {
                storeViewModel.loadBranchesWithCapacity(
                    requireContext(),
                    selectedSection.state.cartItemIds,
                    selectedRegion,
                    selectedStore,
                    selectedSection.state.selectedPickUpPeriod?.start
                )
                // The pending action is not run here; the capacity result arrives later through
                // branchWithCapacityResource.
                return
            }
            // A section with no district or no matching region does not hold up the submit.
            runNextPendingAction()
        } else {
            // No section selected, run next pending action
            runNextPendingAction()
        }
    }

    override fun onCheckoutRefresh() {
        // Request pickup dates for selected section
        val selectedSection = getPickUpProductInfo()
        if (selectedSection != null) {
            // The answer arrives through pickUpDates, so while a section exists no pending action
            // runs here.
            pickUpViewModel.requestNextPickUpDate(
                productAdapter.getTotalQuantity(selectedSection),
                selectedSection.state.selectedPickUpPeriod?.start
            )
        } else {
            // No section selected, run next pending action
            runNextPendingAction()
        }
    }

    /**
     * The cart is set or requested once per fragment creation, before the view and its observers
     * exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Use the cart response passed in the arguments if available
        args.cartResponse?.let { bundleResponse ->
            cartViewModel.shoppingCartLoader.cartApi.setSuccessResponse(bundleResponse)
        } ?: run {
            // Otherwise load the cart
            cartViewModel.shoppingCartLoader.startGetElvaToProductCart(
                cartViewModel.cartItemIds,
                cartViewModel.needsRefresh
            )
        }
    }

    /**
     * These two sources answer the requests made in onCheckoutReset and onCheckoutRefresh, and
     * each is bound to the current view's lifecycle.
     */
    override fun onSetupViews() {
        super.onSetupViews()

        // Get branches for selected section
        storeViewModel.branchWithCapacityResource.observe(
            this.viewLifecycleOwner,
            Observer(CheckoutResourcesLoadHandler(this))
        )

        // Get next pickup dates for selected section
        pickUpViewModel.pickUpDates.observe(
            this.viewLifecycleOwner,
            Observer(CheckoutResourcesRetryHandler(this))
        )
    }

}
