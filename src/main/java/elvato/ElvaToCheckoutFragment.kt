/*
 * Serves as the shared checkout screen: it sets up the product-section, discount-summary and
 * payment-method lists and listens to the cart, payment and discount view models. A submit is a
 * queue of steps in pendingActions. Result handlers such as handleDiscountResponse and
 * validateCart call runNextPendingAction to move on, or clearPendingActions to stop. Each discount
 * response rebuilds the order state: item total, promo code, grouped coupons with applied counts,
 * summaries and payable total, then the payment methods. Subclasses supply cartViewModel and the
 * four step methods, and results from the pick-up screen and coupon sheet feed back into the cart
 * and discount state.
 */
package elvato

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ShareBaseFragment
import cart.SectionState
import app.checkout.viewmodel.CheckoutDiscountViewModel
import app.checkout.viewmodel.CheckoutViewModel
import app.checkout.viewmodel.PaymentMethodViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.response.ElvaToCalculateDiscountResponse
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse
import com.pelnotro.loyalty.data.api.response.SubmitOrderErrorResponse
import com.pelnotro.loyalty.data.model.DiscountPromotion
import com.pelnotro.loyalty.data.model.GroupedCoupon
import com.pelnotro.loyalty.data.model.PickUpProductInfo
import com.pelnotro.loyalty.data.model.PromoCode
import com.pelnotro.loyalty.data.model.ElvaToCartProduct
import com.pelnotro.loyalty.data.model.ElvaToCheckoutOrderState
import com.pelnotro.loyalty.data.model.ElvaToCartProductSection
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.data.model.enumeration.ElvaToCartProductSectionType
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.google.android.gms.wallet.PaymentsClient
import app.adapter.DimmableCheckBoxAdapter
import app.belnoto.CartResourcesDialogHandler
import app.belnoto.CartResourcesHandler
import app.belnoto.CartSectionsCollector
import app.belnoto.CheckoutPickUpInfoResultListener
import app.belnoto.InvalidProductHandler
import app.belnoto.PaymentMethodStateObserver
import app.belnoto.ProductExpandClickListener
import app.ralleno.CheckoutStateHandler
import com.pelnotro.loyalty.ui.dialog.ElvaToCouponBottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.dialog.AppInfoDialogContent
import com.pelnotro.loyalty.databinding.FragmentShopEasyCheckoutBinding
import app.ui.decoration.EdgeSpacingItemDecoration
import app.ui.decoration.EdgeSpacingItemDecoration.SpacingBuilder
import extensions.checkReadyToPay
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setInvisible
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setVisible
import app.ui.helpers.setupRecyclerView
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.viewmodel.PaymentRequestBuilder
import app.ui.dialog.AppDialogLauncher
import app.callbacks.SingleButtonDialogArgs
import app.checkout.ApplyDiscountCode
import app.checkout.RemoveDiscountCode
import app.cart2.ElvaToCheckoutProductSectionAdapter
import app.valbetec.DiscountSummaryAdapter
import listeners.PickUpInfoCallback
import java.math.BigDecimal
import java.util.LinkedList
import kotlin.reflect.KProperty

/**
 * The checkout base of the shop cart (ElvaToCheckoutFragment of elvato.cart) and the gift-card
 * cart (ElvaToCheckoutDigitalProductFragment) screens.
 */
abstract class ElvaToCheckoutFragment(layoutId: Int) : ShareBaseFragment(layoutId), PickUpInfoCallback {

    companion object {
        /** Key under which the previous back-stack entry asks for the next checkout step. */
        const val CHECKOUT_NEXT_STEP_PICK_UP = "checkout_next_step_pick_up"

        /** The view-binding delegate's property, as the decompiled handlers read it. */
        @JvmField
        val bindingProperties: Array<KProperty<Any?>> = arrayOf(ElvaToCheckoutFragment::binding)
    }

    /**
     * Scoped to this fragment; it is read only in onViewCreated, to build the Google Pay
     * ready-to-pay request.
     */
    private val checkoutViewModel: PaymentRequestBuilder by viewModels()
    /**
     * Scoped to the nested cart navigation graph, so every destination in that graph shares one
     * instance while the graph stays on the back stack.
     */
    val cartSharedViewModel: SectionState by navGraphViewModels(R.id.nested_nav_shop_easy_cart)
    /**
     * Fragment-scoped; the same instance is also passed into the subclass CheckoutViewModel by
     * checkoutViewModelFactory, so both read one payment state.
     */
    val paymentViewModel: PaymentMethodViewModel by viewModels()
    val discountViewModel: CheckoutDiscountViewModel by viewModels()

    /**
     * Builds the screens' CheckoutViewModel subclasses, which take this screen's
     * PaymentMethodViewModel and the navigation arguments as their SavedStateHandle.
     */
    protected val checkoutViewModelFactory by lazy {
        object : AbstractSavedStateViewModelFactory(this@ElvaToCheckoutFragment, arguments) {
            /**
             * Reflection requires modelClass to have a public constructor taking exactly
             * (PaymentMethodViewModel, SavedStateHandle); otherwise getConstructor throws
             * NoSuchMethodException when the view model is first requested.
             */
            override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                modelClass.getConstructor(PaymentMethodViewModel::class.java, SavedStateHandle::class.java)
                    .newInstance(paymentViewModel, handle)
        }
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentsClient: PaymentsClient
    /**
     * Window soft-input mode captured in onResume and put back in onPause; it stays null until the
     * first resume, and onPause then leaves the window alone.
     */
    private var savedSoftInputMode: Int? = null

    // Actions run one after another, each started when the previous request has finished
    val pendingActions = LinkedList<() -> Unit>()

    /**
     * Drops every remaining step, so a failed step stops the submit before later steps run.
     */
    fun clearPendingActions() {
        pendingActions.clear()
    }

    /**
     * poll removes the head before invoking it, so each call runs exactly one step. After
     * submitOrder queues four steps and runs the first, three remain, and three more calls empty
     * the queue. An empty queue does nothing.
     */
    fun runNextPendingAction() {
        if (pendingActions.isNotEmpty()) {
            pendingActions.poll()?.invoke()
        }
    }

    /**
     * Lazy because the adapter takes this fragment in its constructor.
     */
    internal val productAdapter by lazy { ElvaToCheckoutProductSectionAdapter(this) }
    val summaryAdapter = DiscountSummaryAdapter(R.layout.holder_shop_easy_checkout_discount_summary)
    /**
     * A tapped row passes its data, which may be null, to the payment view model as the selected
     * method.
     */
    val paymentMethodAdapter = DimmableCheckBoxAdapter<PaymentMethod> { method ->
        paymentViewModel.selectPaymentMethod(method?.data)
    }
    /**
     * Bound to the fragment's view, so it is usable only between onViewCreated and view
     * destruction.
     */
    val binding by viewBindingOf(FragmentShopEasyCheckoutBinding::bind)
    val dialogHelper by lazy { AppDialogLauncher(childFragmentManager) }


    fun showTopBar(): Boolean = false

    abstract fun isDigitalProduct(): Boolean

    abstract fun getTitle(): String?

    abstract fun observeCartState()
    abstract fun observePaymentState()
    abstract fun observeDiscountState()

    abstract fun clearDiscountCode()

    abstract fun getSummaryRows(): List<Pair<String, String>>

    abstract val cartViewModel: CheckoutViewModel

    /** Last step of a submit: sends the order. */
    abstract fun onCartUpdated()

    /** First step of a submit: validates the cart. */
    abstract fun onPickUpConfirmed()

    /** Second step of a submit: checks the pick-up store's capacity. */
    abstract fun onCheckoutReset()

    /** Third step of a submit: checks the pick-up date. */
    abstract fun onCheckoutRefresh()

    /**
     * Applies the typed discount code, or removes the one applied.
     */
    fun applyDiscountCode() {
        // An applied promo code makes the button act as "remove": RemoveDiscountCode is sent with
        // that code, and the typed text is ignored.
        val promoCode = discountViewModel.orderState.value?.promoCode?.code
        if (!promoCode.isNullOrEmpty()) {
            discountViewModel.apiWrappers.updateCartItemApi.startRequest { RemoveDiscountCode(promoCode) }
        } else {
            val code = binding.layoutOrderDetail.etCode.text?.toString().orEmpty()
            // Blank input sends no request.
            if (code.isNotBlank()) {
                // The state's promo code is cleared before the request starts;
                // handleDiscountResponse later sets it again from the response.
                discountViewModel.orderState.value = discountViewModel.orderState.value?.copy(promoCode = null)
                discountViewModel.apiWrappers.applyDiscountCodeApi.startRequest { ApplyDiscountCode(code) }
                hideKeyboard()
            }
        }
    }

    /** Offers the order's coupons; the choice comes back as the "coupon" result. */
    fun showCouponSelection() {
        ElvaToCouponBottomSheetDialog().apply {
            // Coupons are null while no order state is loaded.
            arguments = bundleOf("coupons" to discountViewModel.orderState.value?.coupons?.toTypedArray())
        }.show(childFragmentManager, null)
    }

    /**
     * Runs the submit steps one after another: cart validation, store capacity, pick-up date, then
     * the order itself. A step that fails clears the queue.
     */
    fun submitOrder() {
        // Clearing first stops leftover steps from an earlier, interrupted submit from running
        // after the new ones.
        clearPendingActions()
        pendingActions.add { onPickUpConfirmed() }
        pendingActions.add { onCheckoutReset() }
        pendingActions.add { onCheckoutRefresh() }
        pendingActions.add { onCartUpdated() }
        // Starts onPickUpConfirmed; each later step runs only when a result handler calls
        // runNextPendingAction.
        runNextPendingAction()
    }

    /**
     * Applies the coupon counts chosen in the coupon sheet and recomputes the totals. A result
     * without a "coupon" array changes nothing.
     */
    fun onCouponSelected(result: Bundle) {
        // Each element is cast to GroupedCoupon, so any other Parcelable type in the array throws
        // ClassCastException.
        val coupons = result.getParcelableArray("coupon")?.map { it as GroupedCoupon } ?: return
        // Without a loaded state, a default ElvaToCheckoutOrderState is used as the base.
        val state = discountViewModel.orderState.value ?: ElvaToCheckoutOrderState()
        // Amounts are spread against state.totalItemPrice over a fresh ArrayList copy of the
        // chosen coupons.
        val updatedCoupons = CheckoutDiscountViewModel.distributeDiscountAmount(state.totalItemPrice, ArrayList(coupons))
        val discountSummaries = CheckoutDiscountViewModel.buildDiscountSummaries(updatedCoupons, state.promoCode, state.discountPromotions)
        // One assignment sets coupons, summaries and payable total together, so observers never
        // see them out of step.
        discountViewModel.orderState.value = state.copy(
            coupons = updatedCoupons,
            discountSummary = discountSummaries,
            totalPaymentPrice = CheckoutDiscountViewModel.calculateTotalAfterDiscounts(state.totalItemPrice, discountSummaries)
        )
    }

    /**
     * Opens the pick-up screen with the adapter's product details for this section.
     */
    override fun addPickUpInfo(section: ElvaToCartProductSection) {
        showPickUpInfo(section, productAdapter.getPickUpProductInfo(section))
    }

    override fun clearPickUpInfo(section: ElvaToCartProductSection) {
        // Resets the section's selected store id, district and address; its selectedPickUpPeriod
        // is kept.
        cartViewModel.updateSectionItem(section.id) {
            it.copy(state = it.state.copy(selectedStoreId = null, selectedStoreDistrict = null, selectedStoreAddress = null))
        }
        cartViewModel.updateSectionsComplete()
    }

    /** Opens the pick-up date and store screen for one section. */
    private fun showPickUpInfo(section: ElvaToCartProductSection, productInfo: PickUpProductInfo) {
        // The section travels as "pickUpInfo". Answers come back through the "pickUpInfo" and
        // "applyAddressResult" listeners that onViewCreated sets on parentFragmentManager.
        findNavController().navigate(
            R.id.nested_nav_select_pickup_info,
            bundleOf("pickUpInfo" to section.toPickUpInfo(), "productInfo" to productInfo, "showApplyAddrDialog" to true)
        )
    }

    override fun onSetupViews() {
        binding.viewAppToolbar.run {
            clearButtons()
            showBackButton()
        }

        // Setup Layout
        binding.tvPickupDateAndStore.setVisible(!isDigitalProduct())

        // Section cards get 10 units of top spacing; the discount summary rows below get 14.
        binding.rvSections.setupRecyclerView(
            productAdapter,
            decoration = arrayListOf<RecyclerView.ItemDecoration>(
                EdgeSpacingItemDecoration(
                    builder = SpacingBuilder(requireContext(), top = 10)
                )
            )
        )

        // Only taps on tv_product_detail and iv_arrow reach ProductExpandClickListener; other
        // child views of a row do not.
        productAdapter.addChildClickViewIds(R.id.tv_product_detail, R.id.iv_arrow)
        productAdapter.setOnItemChildClickListener(ProductExpandClickListener(this))

        binding.layoutOrderDetail.rvDiscountSummary.setupRecyclerView(
            summaryAdapter,
            decoration = arrayListOf<RecyclerView.ItemDecoration>(
                EdgeSpacingItemDecoration(
                    builder = SpacingBuilder(requireContext(), top = 14)
                )
            )
        )

        // Setup Layout
        binding.layoutPaymentMethod.rvPaymentMethod.run {
            adapter = paymentMethodAdapter
            // Payment methods are listed vertically and not reversed.
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun onBindActivity() {
        binding.layoutOrderDetail.run {
            etCode.doAfterTextChanged {
                // The code button is enabled only while the field holds non-blank text.
                btnCodeAction.isEnabled = !it.isNullOrBlank()
            }

            btnCodeAction.setOnClickAction {
                applyDiscountCode()
            }
            viewSelectCoupon.onActionListener = { showCouponSelection() }
        }

        binding.btnAction.setOnClickAction {
            submitOrder()
        }
    }

    /**
     * Restores the mode saved by onResume, so the pan mode holds only while this screen is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        savedSoftInputMode?.let { mode ->
            activity?.window?.setSoftInputMode(mode)
        }
    }

    override fun onResume() {
        super.onResume()
        // The current mode must be read before it is overwritten; otherwise onPause would restore
        // ADJUST_PAN itself.
        savedSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paymentsClient = PaymentRequestBuilder.createPaymentsClient(requireActivity())
        // The ready-to-pay check sets the Google Pay availability flag to true or false in the
        // payment view model.
        val isReadyToPayRequest = checkoutViewModel.buildCheckoutRequest()
        checkReadyToPay(
            paymentsClient,
            isReadyToPayRequest,
            onReady = { paymentViewModel.setGooglePayAvailable(true) },
            onNotReady = { paymentViewModel.setGooglePayAvailable(false) }
        )

        // A pick-up info result reloads the cart, while an applied address result clears the
        // period so a new one must be picked.
        parentFragmentManager.setFragmentResultListener(
            "pickUpInfo",
            viewLifecycleOwner,
            CheckoutPickUpInfoResultListener(this)
        )
        // The coupon sheet is shown on childFragmentManager, and fragment results reach only
        // listeners on that same manager, so this listener is registered there.
        childFragmentManager.setFragmentResultListener(
            "coupon",
            viewLifecycleOwner
        ) { _, result ->
            onCouponSelected(result)
        }
        // Besides clearing the pick-up period, updatePickUpInfo(true) reopens the pick-up screen
        // for the first in-stock section.
        parentFragmentManager.setFragmentResultListener(
            "applyAddressResult",
            viewLifecycleOwner
        ) { _, _ ->
            updatePickUpInfo(true)
        }
        observeScreenState()
    }

    private fun observeScreenState() {
        observeCartState()

        val sectionsCollector = CartSectionsCollector(this)
        // Null sections are passed on as an empty list.
        cartViewModel.sections.observe(viewLifecycleOwner) { sections -> sectionsCollector(sections.orEmpty()) }
        // Any change to the products redraws the whole section list.
        cartViewModel.products.observe(viewLifecycleOwner) { productAdapter.notifyDataSetChanged() }
        val paymentMethodObserver = PaymentMethodStateObserver(this)
        paymentViewModel.paymentMethodState.observe(viewLifecycleOwner) { state -> paymentMethodObserver.invoke(state) }
        val orderStateHandler = CheckoutStateHandler(this)
        discountViewModel.orderState.observe(viewLifecycleOwner) { state -> orderStateHandler(state) }
        // A null canProceed disables the submit button.
        cartViewModel.canProceed.observe(viewLifecycleOwner) { canProceed -> binding.btnAction.isEnabled = canProceed == true }

        observePaymentState()
        observeDiscountState()

        // Any value stored under this key on the previous entry triggers validateCart. LiveData
        // hands the latest value to each new observer, so a value stored earlier also fires after
        // the view is recreated.
        findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<Bundle?>(CHECKOUT_NEXT_STEP_PICK_UP)?.observe(viewLifecycleOwner) {
            validateCart()
        }

        // Deal with applying result: a valid code clears the error line and recalculates the
        // discount; an invalid one shows the response's message.
        val applyResultHandler = CartResourcesDialogHandler(this)
        discountViewModel.applyDiscountResult.run {
            observe(viewLifecycleOwner) { resource -> applyResultHandler(resource) }
        }

        // Deal with removing result: the discount is recalculated without the code.
        val removeResultHandler = CartResourcesHandler(this)
        discountViewModel.removeDiscountResult.run {
            observe(viewLifecycleOwner) { resource -> removeResultHandler(resource) }
        }
    }

    /**
     * Returns the first InStockProduct section, or null when the sections are not loaded or none
     * is in stock.
     */
    fun getPickUpProductInfo(): ElvaToCartProductSection? =
        cartViewModel.sections.value?.firstOrNull { section ->
            section.config.type is ElvaToCartProductSectionType.InStockProduct
        }

    fun handleDiscountResponse(
        resource: Resources<*>
    ) {
        // A null response leaves the totals at zero and the lists empty below; a non-null response
        // of any other type throws ClassCastException.
        val data = resource.response as ElvaToCalculateDiscountResponse?
        val appliedCode = discountViewModel.applyDiscountResult.value?.response?.code
        val state = discountViewModel.orderState
        val productTotal = data?.totalPrice ?: java.math.BigDecimal.ZERO
        val allCoupons = data?.couponList?.filterNotNull() ?: emptyList()
        // Promo-code entries are excluded here because they become the single promoCode further
        // down.
        val couponItems = allCoupons.filterNot { it.isPromoCode }

        // Each promotion's amount is converted through its string form; a missing amount counts as
        // zero and a missing description as empty text.
        val discountPromotions = data?.discountPromotionList?.filterNotNull()?.map { promotion ->
            DiscountPromotion(
                description = promotion.description.orEmpty(),
                discountAmount = (promotion.discountAmount?.toString()?.toBigDecimal()) ?: java.math.BigDecimal.ZERO
            )
        } ?: emptyList()

        // If orderState has no value, every ?.copy in this method yields null, and the state stays
        // null.
        state.value = state.value?.copy(totalItemPrice = productTotal)

        // Only the first promo-code entry is used. Its code comes from the last apply result, not
        // from this response, so it is null when nothing was applied through the field.
        val promoCode = allCoupons.firstOrNull { it.isPromoCode }?.let { promo ->
            val promoName = pickByLanguage(
                en = promo.couponDescriptionEn,
                cn = promo.couponDescriptionCn
            ).orEmpty()
            val promoAmount = (promo.couponAmount?.toString()?.toBigDecimal())
                ?: BigDecimal.ZERO
            PromoCode(
                promId = promo.promId,
                code = appliedCode,
                couponId = promo.couponId,
                description = promoName,
                discountAmount = promoAmount
            )
        }
        state.value = state.value?.copy(promoCode = promoCode)

        // Entries sharing a promId merge into one coupon that takes the first entry's amount and
        // description; availableCount is the entry count. Three entries with promId 7 and amount
        // 20 give one coupon (7, 20, 3 available). Entries with a null promId are dropped, and the
        // result is sorted by promId.
        val groupedCoupons = buildList<GroupedCoupon> {
            val groups = couponItems.groupBy { it.promId }
            groups.forEach { (promId, items) ->
                if (promId == null) return@forEach
                val amount = (items.firstOrNull()?.couponAmount?.toString()?.toBigDecimal())
                    ?: java.math.BigDecimal.ZERO
                val couponName = pickByLanguage(
                    en = items.firstOrNull()?.couponDescriptionEn,
                    cn = items.firstOrNull()?.couponDescriptionCn
                ).orEmpty()
                add(
                    GroupedCoupon(
                        promId = promId,
                        couponAmount = amount,
                        description = couponName,
                        availableCount = items.size
                    )
                )
            }
        }.sortedBy { it.promId }

        // Coupons that were shown before keep their applied count; new ones are
        // applied in full only the first time non-promo coupons arrive.
        val prevCoupons = state.value?.coupons ?: emptyList()
        val incomingCoupons = data?.couponList.orEmpty()
        // True only when some entry has isPromoCode exactly false; null entries and null flags do
        // not count.
        val hasPromoCoupons = incomingCoupons.any { it?.isPromoCode == false }
        // isProcessing is set the first time this passes, so later responses do not auto-apply
        // again until something resets the flag.
        val shouldAutoApply = !discountViewModel.isProcessing && hasPromoCoupons
        if (shouldAutoApply) {
            discountViewModel.isProcessing = true
        }
        val prevApplied = prevCoupons.associateBy { it.promId }
        // A previously shown coupon keeps its count: promId 7 applied once stays at 1 even with 3
        // now available. New promId 9 with 2 available gets 2 when auto-applying, otherwise 0.
        val mergedCoupons = groupedCoupons.map { coupon ->
            coupon.copy(
                appliedCount = prevApplied[coupon.promId]?.appliedCount
                    ?: if (shouldAutoApply) coupon.availableCount else 0
            )
        }
        // Amounts are spread against this response's total, not the stored one.
        val updatedCoupons = CheckoutDiscountViewModel.distributeDiscountAmount(productTotal, ArrayList(mergedCoupons))
        val discountSummaries = CheckoutDiscountViewModel.buildDiscountSummaries(
            coupons = updatedCoupons,
            promoCode = promoCode,
            promotions = discountPromotions
        )
        // The payable total is the item total less the summaries' discounts.
        val totalAfterDiscount = CheckoutDiscountViewModel.calculateTotalAfterDiscounts(
            originalPrice = productTotal,
            discountSummaries = discountSummaries
        )
        state.value = state.value?.copy(
            totalPaymentPrice = totalAfterDiscount,
            coupons = updatedCoupons,
            promoCode = promoCode,
            discountPromotions = discountPromotions,
            discountSummary = discountSummaries
        )

        val paymentState = paymentViewModel.paymentMethodState
        // Replaces the available payment methods with the response's non-null entries; a missing
        // list leaves none.
        paymentState.value = paymentState.value?.copy(
            availablePaymentMethods = data?.paymentMethods?.filterNotNull() ?: emptyList()
        )

        val appliedDiscountCode = discountViewModel.applyDiscountResult.value?.response?.code
        // Null when the response has no coupon list, and then the removal branch below is skipped.
        val hasPromoCode = data?.couponList?.any { it?.isPromoCode == true }
        // The applied code is no longer among the coupons: remove it on the server
        if (appliedDiscountCode != null && hasPromoCode == false) {
            // The submit stops here, and the code is recorded as unApplicablePromoCode before its
            // removal is requested; the return skips runNextPendingAction.
            clearPendingActions()
            state.value = state.value?.copy(unApplicablePromoCode = appliedDiscountCode)
            discountViewModel.apiWrappers.updateCartItemApi.startRequest {
                RemoveDiscountCode(appliedDiscountCode)
            }
            return
        }
        // The response fit the state, so the next submit step runs.
        runNextPendingAction()
    }

    fun handleSubmitError(
        resource: Resources<*>,
        serverDefinedException: ServerDefinedException?
    ) {
        // Any failure to parse the error body gives null, so neither 400 branch fires and the
        // generic failure handler runs.
        val serverError = try {
            serverDefinedException?.errorBodyString?.let { bodyString ->
                Gson().fromJson<SubmitOrderErrorResponse>(
                    bodyString,
                    object : TypeToken<SubmitOrderErrorResponse>() {}.type
                )
            }
        } catch (e: Exception) {
            null
        }

        // This branch does not return, so the same response can still trigger the
        // return-to-last-page dialog below.
        if (serverDefinedException?.stateCode == 400 && serverError?.clearDiscountCode == true) {
            clearDiscountCode()
            discountViewModel.apiWrappers.applyDiscountCodeApi.reset()
        }

        // The dialog's button pops the back stack, and the return skips the generic failure
        // handling.
        if (serverDefinedException?.stateCode == 400 && serverError?.returnToLastPage == true) {
            dialogHelper.show(
                viewLifecycleOwner,
                AppInfoDialogContent(
                    message = serverError?.message.orEmpty(),
                    icon = R.drawable.alert_hints,
                    primaryButtonText = getString(R.string.citi_points_conversion_confirm),
                    requestKey = "pickup_limit_reached"
                ),
                callback = { findNavController().popBackStack() }
            )
            return
        }

        // Nothing is reported when mainActivity is null.
        mainActivity?.handleFailure(resource.error, resource.module, null, null)
    }

    /**
     * true clears the first in-stock section's pick-up period, and false keeps it; with no
     * in-stock section nothing happens.
     */
    fun updatePickUpInfo(validate: Boolean) {
        val updatedSection = getPickUpProductInfo()?.let { info ->
            cartViewModel.updateSectionItem(info.id) { section ->
                section.copy(state = section.state.copy(selectedPickUpPeriod = if (validate) null else section.state.selectedPickUpPeriod))
            }
        }

        if (updatedSection != null) {
            // SKUs are gathered from the cartItemIds of every section in the adapter, not just the
            // updated one.
            val skus = productAdapter.data.flatMap { it.state.cartItemIds }
            @Suppress("SpellCheckingInspection")
            val hasPreorder =
                productAdapter.data.any { section ->
                    section.config.type is ElvaToCartProductSectionType.PreOrder && section.state.selectedStoreId == null
                }

            // The quantity passed is the sum over this section's products: quantities 2 and 3 give
            // 5.
            showPickUpInfo(updatedSection, PickUpProductInfo(skus, updatedSection.state.cartItemIds, hasPreorder, cartViewModel.products.value.orEmpty().filter { product -> product.sectionId == updatedSection.id }.sumOf { product -> product.state.quantity }))
        }
    }

    /**
     * A null callback makes dismissal do nothing.
     */
    private class DialogDismissListener(private val onDismiss: (() -> Any?)?) :
        SingleButtonDialogFragment.DismissListener {
        override fun onDismiss() {
            onDismiss?.invoke()
        }
    }

    fun validateCart() {
        // When invalid, the dialog opens and the queue is cleared, so the runNextPendingAction
        // below finds nothing. When valid, the next queued step runs, which is onCheckoutReset
        // during a submit.
        cartViewModel.validate(requireContext()).let { result ->
            when (result) {
                is ElvaToCartProduct.ValidationState.Invalid -> {
                    // Dismissing the dialog may reset coupon auto-selection or go back to the cart.
                    showSingleButtonDialog(result.errorMessage, true, InvalidProductHandler(result, this))
                    clearPendingActions()
                }

                else -> {}
            }
            // Runs after both branches; when validation came from the back-stack key with an empty
            // queue, nothing follows.
            runNextPendingAction()
        }
    }

    /**
     * Set error message
     */
    fun setErrorMessage(errorMessage: String?) {
        val view = binding.layoutOrderDetail.tvDiscountCodeErrorMsg
        // A null or empty message hides the error line; otherwise it is shown with the message.
        if (!errorMessage.isNullOrEmpty()) {
            view.showIfNotVisible()
            view.text = errorMessage
        } else {
            view.setInvisible()
        }
    }

    /**
     * Shown on childFragmentManager without a tag; cancelable controls whether back or an outside
     * tap can dismiss it, and onDismiss runs on any dismissal.
     */
    fun showSingleButtonDialog(message: String, cancelable: Boolean, onDismiss: (() -> Any?)?) {
        val dialog = SingleButtonDialogFragment()
        val args = SingleButtonDialogArgs(null, message, null, R.drawable.alert_hints)
        dialog.arguments = args.toBundle()
        dialog.isCancelable = cancelable
        dialog.dismissListener = DialogDismissListener(onDismiss)
        dialog.show(childFragmentManager, null)
    }
}
