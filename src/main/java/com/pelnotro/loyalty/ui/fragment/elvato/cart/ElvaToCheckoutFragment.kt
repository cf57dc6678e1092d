package com.pelnotro.loyalty.ui.fragment.elvato.cart

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import checkout.CheckoutBaseFragment
import app.belnoto.CheckoutResourcesErrorDialogHandler
import app.belnoto.CheckoutResourcesLoadHandler
import app.belnoto.CheckoutResourcesNullSafeHandler
import app.belnoto.CheckoutResourcesRetryHandler
import app.belnoto.CheckoutResourcesShowHandler
import app.belnoto.ElvaToCheckoutFragmentArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.request.ElvaToSubmitOrderRequest
import app.viewmodel.PickUpViewModel
import pickup.StoreSelectionViewModel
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
    private val cartViewModel by viewModels<ShoppingCartCheckoutViewModel> { defaultViewModelFactory }
    private val storeViewModel by viewModels<StoreSelectionViewModel>()
    private val pickUpViewModel by viewModels<PickUpViewModel>()

    override fun getCartViewModel(): CheckoutViewModel = cartViewModel
    override fun onCartUpdated() {
        // Submit the order with the applied coupons, promo code and selected payment method
        val couponIds = discountViewModel.collectCouponIds(cartViewModel.calculateDiscountState.value?.response)
        // Stays null when there is no order state or no total price; purchaseBundle receives that
        // null as it is.
        val totalPaymentPrice = discountViewModel.orderStateData.value?.totalPaymentPrice?.toDouble()
        val promoCode = discountViewModel.orderStateData.value?.promoCode?.code
        val analyticsBundle = AnalyticsBundles.purchaseBundle(
            cartViewModel.purchaseItems.value,
            couponIds,
            totalPaymentPrice
        )
        // The same bundle is stored on the view model and sent inside the request, so both hold
        // the items, coupons and price of this one submit.
        cartViewModel.analyticsBundle = analyticsBundle
        // With no member in session the phone number is null, and null is what gets passed to
        // encrypt.
        val encryptedPhoneNo = AesCipher.encrypt(MemberSession.currentMember()?.mobilePhoneNo, false)
        // Null when no payment method has been selected; the request is still built and sent with
        // it.
        val paymentMethod = cartViewModel.paymentMethodHolder.paymentMethodState.value?.selectedPaymentMethod?.value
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
        // reset() runs before startRequest() so every submit begins from a reset state rather than
        // from whatever the last attempt left behind.
        submitOrderApi.reset()
        submitOrderApi.startRequest(block = SubmitProductOrder(request))
    }

    override fun onPickUpConfirmed() {
        validateCart()
    }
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
                // Missing names become empty strings, so every pair holds two non-null values.
                Pair(it?.product?.nameCn ?: "", it?.product?.nameEn ?: "")
            } ?: emptyList()
        }
    }

    override fun getTitle(): String? {
        val productState = cartViewModel.shoppingCartState.value
        val responseData = productState?.response
        // Sections are searched in the order coupon, in stock, preorder, and the first pop-up
        // product wins. The result is null when no product needs a pop-up.
        listOf(
            responseData?.coupon,
            responseData?.inStock,
            responseData?.preorder
        ).filterNotNull().flatten().firstOrNull { it?.product?.isShowPopUp == true }?.let {
            return it.product?.popUpMessage
        }
        return null
    }

    override fun isPickUpMode(): Boolean = args.isDigitalProduct

    override fun observeCartState() {
        cartViewModel.shoppingCartState.observe(
            this.viewLifecycleOwner,
            CheckoutResourcesShowHandler(this)
        )
    }

    override fun observePaymentState() {
        cartViewModel.submitOrderState.observe(viewLifecycleOwner, CheckoutResourcesErrorDialogHandler(this))
    }

    override fun observeDiscountState() {
        cartViewModel.calculateDiscountState.observe(viewLifecycleOwner, CheckoutResourcesNullSafeHandler(this))
    }

    /**
     * Requests the discount calculation for the current cart items
     */
    override fun clearDiscountCode() {
        // Only the cart item ids are sent and no promo code, so the discount is worked out again
        // without the cleared code.
        cartViewModel.shoppingCartApi.calculateDiscountApi.startRequest(
            block = CalculateProductDiscount(cartItemIds = cartViewModel.cartItemIds)
        )
    }

    override fun onCheckoutReset() {
        // Load stores based on selected region/pickup period
        val selectedSection = getSelectedSection()
        if (selectedSection != null) {
            val selectedRegion = selectedSection.state.selectedStoreDistrict
            val selectedStore = storeViewModel.findRegion(requireContext(), selectedRegion)
            // Branches load only when both the district and its region are found, then the method
            // returns early.
            if (selectedStore != null && selectedRegion != null) {
                storeViewModel.loadBranchesWithCapacity(
                    requireContext(),
                    selectedSection.state.cartItemIds,
                    selectedRegion,
                    selectedStore,
                    selectedSection.state.selectedPickUpPeriod?.start
                )
                return
            }
        } else {
            // No section selected, run next pending action
            runNextPendingAction()
        }
    }

    override fun onCheckoutRefresh() {
        // Request pickup dates for selected section
        val selectedSection = getSelectedSection()
        if (selectedSection != null) {
            pickUpViewModel.requestNextPickUpDate(
                productAdapter.countFor(selectedSection),
                selectedSection.state.selectedPickUpPeriod?.start
            )
        } else {
            // No section selected, run next pending action
            runNextPendingAction()
        }
    }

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

    override fun onSetupViews() {
        super.onSetupViews()

        // Get branches for selected section
        storeViewModel.branchesLiveData.observe(
            this.viewLifecycleOwner,
            CheckoutResourcesLoadHandler(this)
        )

        // Get next pickup dates for selected section
        pickUpViewModel.pickUpDates.observe(
            this.viewLifecycleOwner,
            CheckoutResourcesRetryHandler(this)
        )
    }

}
