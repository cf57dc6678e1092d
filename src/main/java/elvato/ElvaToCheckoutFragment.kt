package elvato

import adapter.PaymentMethodAdapter
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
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
import com.pelnotro.loyalty.data.model.ElvaToCartProductSection
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.data.model.enumeration.ElvaToCartProductSectionType
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.google.android.gms.wallet.PaymentsClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.dialog.AppInfoDialogContent
import com.pelnotro.loyalty.databinding.FragmentShopEasyCheckoutBinding
import app.ui.decoration.SpacingItemDecoration2
import app.ui.decoration.SpacingItemDecoration2.SpacingBuilder
import delegate.PaymentMethodItemDelegate
import extensions.checkReadyToPay
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setInvisible
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setVisible
import app.ui.helpers.setupRecyclerView
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.viewmodel.PaymentRequestBuilder
import helper.CheckoutDialogHelper
import app.callbacks.SingleButtonDialogArgs
import pickup.CheckoutPickUpInfoHelper
import app.checkout.RemoveDiscountCode
import app.cart2.ElvaToCheckoutProductSectionAdapter
import app.valbetec.DiscountSummaryAdapter
import java.math.BigDecimal
import java.util.LinkedList

abstract class ElvaToCheckoutFragment(layoutId: Int) : ShareBaseFragment(layoutId) {

    private val checkoutViewModel: PaymentRequestBuilder by viewModels()
    protected val cartSharedViewModel: SectionState by navGraphViewModels(R.id.nested_nav_shop_easy_cart)
    val paymentViewModel: PaymentMethodViewModel by viewModels()
    val discountViewModel: CheckoutDiscountViewModel by viewModels()

    private lateinit var paymentsClient: PaymentsClient
    private var savedSoftInputMode: Int? = null

    // Actions run one after another, each started when the previous request has finished
    private val pendingActions = LinkedList<() -> Unit>()

    fun clearPendingActions() {
        pendingActions.clear()
    }

    /**
     * Discount handling and cart validation call this at their end, so queued actions run strictly
     * one after another.
     */
    fun runNextPendingAction() {
        if (pendingActions.isNotEmpty()) {
            pendingActions.poll()?.invoke()
        }
    }

    val productAdapter by lazy { ElvaToCheckoutProductSectionAdapter() }
    private val summaryAdapter = DiscountSummaryAdapter(R.layout.holder_shop_easy_checkout_discount_summary)
    private val paymentMethodAdapter = PaymentMethodAdapter<PaymentMethod> { method ->
        paymentViewModel.selectPaymentMethod(method)
    }.apply {
        addDelegate(PaymentMethodItemDelegate())
    }
    val binding by viewBindingOf(FragmentShopEasyCheckoutBinding::bind)
    private val pickUpInfoHelper by lazy { CheckoutPickUpInfoHelper(this) }
    val dialogHelper by lazy { CheckoutDialogHelper(this) }


    override fun showTopBar(): Boolean = false

    abstract fun isPickUpMode(): Boolean

    abstract fun getTitle(): String

    abstract fun observeCartState()
    abstract fun observePaymentState()
    abstract fun observeDiscountState()

    abstract fun applyDiscountCode()
    abstract fun showCouponSelection()
    abstract fun submitOrder()
    abstract fun onCouponSelected()

    abstract fun clearDiscountCode()

    abstract fun getSummaryRows(): List<Pair<String, String>>

    abstract val cartViewModel: CheckoutViewModel

    override fun onSetupViews() {
        binding.viewAppToolbar.run {
            clearButtons()
            showBackButton()
        }

        // Setup Layout
        binding.tvPickupDateAndStore.setVisible(!isPickUpMode())

        binding.rvSections.setupRecyclerView(
            productAdapter,
            decorations = arrayListOf<RecyclerView.ItemDecoration>(
                SpacingItemDecoration2(
                    builder = SpacingBuilder(requireContext(), top = 10)
                )
            )
        )

        productAdapter.setProducts(R.id.tv_product_detail, R.id.iv_arrow)
        productAdapter.onItemChecked = { clicked ->
            cartViewModel.expandProduct(clicked)
        }

        binding.layoutOrderDetail.rvDiscountSummary.setupRecyclerView(
            summaryAdapter,
            decorations = arrayListOf<RecyclerView.ItemDecoration>(
                SpacingItemDecoration2(
                    builder = SpacingBuilder(requireContext(), top = 14)
                )
            )
        )

        // Setup Layout
        binding.layoutPaymentMethod.rvPaymentMethod.run {
            adapter = paymentMethodAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun onBindActivity() {
        binding.layoutOrderDetail.run {
            etCode.doAfterTextChanged {
                // Blank or whitespace-only input keeps the apply button disabled.
                btnCodeAction.isEnabled = !it.isNullOrBlank()
            }

            btnCodeAction.setOnClickAction {
                applyDiscountCode()
            }
            viewSelectCoupon.setOnActionListener { showCouponSelection() }
        }

        binding.btnAction.setOnClickAction {
            submitOrder()
        }
    }

    /**
     * Before the first onResume nothing has been saved, so the window mode is left untouched.
     */
    override fun onPause() {
        super.onPause()
        savedSoftInputMode?.let { mode ->
            activity?.window?.setSoftInputMode(mode)
        }
    }

    /**
     * The window's current mode is captured before being replaced with ADJUST_PAN, so onPause can
     * put it back.
     */
    override fun onResume() {
        super.onResume()
        savedSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paymentsClient = checkoutViewModel.createPaymentsClient(requireActivity())
        val isReadyToPayRequest = checkoutViewModel.buildCheckoutRequest()
        // Google Pay availability is always set, to true or false, once the readiness check
        // answers.
        checkReadyToPay(
            paymentsClient,
            isReadyToPayRequest,
            onReady = { paymentViewModel.setGooglePayAvailable(true) },
            onNotReady = { paymentViewModel.setGooglePayAvailable(false) }
        )

        // A pick-up info result keeps the chosen period, while an applied address result clears it
        // so a new period must be picked.
        parentFragmentManager.setFragmentResultListener(
            "pickUpInfo",
            viewLifecycleOwner
        ) { _, _ ->
            updatePickUpInfo(false)
        }
        // Coupon results come from child fragments, and the other two results come from the parent
        // manager.
        childFragmentManager.setFragmentResultListener(
            "coupon",
            viewLifecycleOwner
        ) { _, _ ->
            onCouponSelected()
        }
        parentFragmentManager.setFragmentResultListener(
            "applyAddressResult",
            viewLifecycleOwner
        ) { _, _ ->
            updatePickUpInfo(true)
        }
    }

    override fun observeScreenState() {
        super.observeScreenState()
        observeCartState()

        cartViewModel.sections.observe(viewLifecycleOwner) { sections -> productAdapter.updateSections(sections.orEmpty()) }
        cartViewModel.products.observe(viewLifecycleOwner) { productAdapter.notifyDataSetChanged() }
        discountViewModel.calculateDiscountResult.observe(viewLifecycleOwner) { resource -> handleDiscountResponse(resource) }
        paymentViewModel.paymentMethodState.observe(viewLifecycleOwner) { state -> paymentMethodAdapter.updateState(state) }
        // A null value disables the action button.
        cartViewModel.canProceed.observe(viewLifecycleOwner) { canProceed -> binding.btnAction.isEnabled = canProceed == true }

        observePaymentState()
        observeDiscountState()

        // Every value posted under this key by the previous back-stack entry re-runs cart
        // validation.
        findNavController().previousBackStackEntry?.savedStateHandle?.getLiveData<Bundle?>(CHECKOUT_NEXT_STEP_PICK_UP)?.observe(viewLifecycleOwner) {
            validateCartRef()
        }

        // Deal with applying result
        discountViewModel.applyDiscountResult.run {
            // An apply result with no error hides the message line; one with an error shows it.
            observe(viewLifecycleOwner) { resource ->
                setErrorMessage2(resource.error?.message)
            }
        }

        // Deal with removing result
        discountViewModel.removeDiscountResult.run {
            // Any remove result clears the discount-code error.
            observe(viewLifecycleOwner) {
                setErrorMessage2(null)
            }
        }
    }

    /**
     * Returns null until sections have loaded or when there is no in-stock section.
     */
    fun getPickUpProductInfo(): ElvaToCartProductSection? =
        cartViewModel.sections.value?.firstOrNull { section ->
            section.config.type is ElvaToCartProductSectionType.InStockProduct
        }

    fun handleDiscountResponse(
        resource: Resources<ElvaToCalculateDiscountResponse>
    ) {
        val data = resource.response
        val appliedCode = discountViewModel.applyDiscountResult.value?.response?.code
        val state = discountViewModel.orderState
        // A missing response or total is treated as zero, and the discount maths below still runs.
        val productTotal = data?.totalPrice ?: java.math.BigDecimal.ZERO
        val allCoupons = data?.couponList?.filterNotNull() ?: emptyList()
        val couponItems = allCoupons.filterNot { it.isPromoCode }

        val discountPromotions = data?.discountPromotionList?.filterNotNull()?.map { promotion ->
            DiscountPromotion(
                displayName = promotion.description.orEmpty(),
                amount = (promotion.discountAmount?.toString()?.toBigDecimal()) ?: java.math.BigDecimal.ZERO
            )
        } ?: emptyList()

        // Each copy() here is a no-op while orderState has no value; totals then stay unset.
        state.value = state.value?.copy(totalPrice = productTotal)

        // Only the first promo-code coupon is used; any further ones are ignored.
        val promoCode = allCoupons.firstOrNull { it.isPromoCode }?.let { promo ->
            val promoName = pickByLanguage(
                en = promo.couponDescriptionEn,
                zh = promo.couponDescriptionCn
            ).orEmpty()
            val promoAmount = (promo.couponAmount?.toString()?.toBigDecimal())
                ?: BigDecimal.ZERO
            PromoCode(
                code = appliedCode,
                promRefId = promo.couponId,
                name = promoName,
                amount = promoAmount
            )
        }
        state.value = state.value?.copy(promoCode = promoCode)

        val groupedCoupons = buildList {
            // Coupons sharing a promId collapse into one row whose availableCount is the group
            // size, so three coupons with promId 7 give one row with availableCount 3. Amount and
            // name come from the first coupon of the group, and coupons with a null promId are
            // dropped.
            val groups = couponItems.groupBy { it.promId }
            groups.forEach { (promId, items) ->
                if (promId == null) return@forEach
                val amount = (items.firstOrNull()?.couponAmount?.toString()?.toBigDecimal())
                    ?: java.math.BigDecimal.ZERO
                val couponName = pickByLanguage(
                    en = items.firstOrNull()?.couponDescriptionEn,
                    zh = items.firstOrNull()?.couponDescriptionCn
                ).orEmpty()
                add(
                    GroupedCoupon(
                        promId = promId,
                        discountPerUnit = amount,
                        couponName = couponName,
                        availableCount = items.size
                    )
                )
            }
        }.sortedBy { it.promId }

        // Coupons that were shown before keep their applied count; new ones are
        // applied in full only the first time non-promo coupons arrive.
        val prevCoupons = state.value?.coupons ?: emptyList()
        val incomingCoupons = data?.couponList.orEmpty()
        val hasPromoCoupons = incomingCoupons.any { it?.isPromoCode == false }
        // The auto-apply flag is set at most once here and is never cleared in this class, so only
        // the first response that carries a coupon with isPromoCode == false (with isProcessing
        // still false) gets full automatic application.
        val shouldAutoApply = !discountViewModel.isProcessing && hasPromoCoupons
        if (shouldAutoApply) {
            discountViewModel.isProcessing = true
        }
        val prevApplied = prevCoupons.associateBy { it.promId }
        // A promId seen in the previous state keeps its earlier appliedCount. A new promId gets
        // all its units when auto-applying, otherwise 0. For example, with previous {A: 1} and
        // incoming A×3, B×2 and no auto-apply, the result is A=1 and B=0.
        val mergedCoupons = groupedCoupons.map { coupon ->
            coupon.copy(
                appliedCount = prevApplied[coupon.promId]?.appliedCount
                    ?: if (shouldAutoApply) coupon.availableCount else 0
            )
        }
        val updatedCoupons = CheckoutDiscountViewModel.distributeDiscountAmount(productTotal, mergedCoupons)
        val discountSummaries = CheckoutDiscountViewModel.buildDiscountSummaries(
            coupons = updatedCoupons,
            promoCode = promoCode,
            discountPromotions = discountPromotions
        )
        val totalAfterDiscount = CheckoutDiscountViewModel.calculateTotalAfterDiscounts(
            productTotal = productTotal,
            discountSummaries = discountSummaries
        )
        state.value = state.value?.copy(
            paymentTotal = totalAfterDiscount,
            coupons = updatedCoupons,
            promoCode = promoCode,
            discountSummaries = discountSummaries
        )

        val paymentState = paymentViewModel.mutablePaymentMethodState
        // The server's list replaces all payment methods, and an absent response leaves none.
        paymentState.value = paymentState.value?.copy(
            paymentMethods = resource.response?.paymentMethods ?: emptyList()
        )

        val appliedDiscountCode = discountViewModel.applyDiscountResult.value?.response?.code
        // Reads the raw list, so null entries are skipped by the safe call instead of being
        // filtered.
        val hasPromoCode = resource.response?.couponList?.any { it?.isPromoCode == true }
        // The applied code is no longer among the coupons: remove it on the server
        if (appliedDiscountCode != null && hasPromoCode == false) {
            clearPendingActions()
            state.value = state.value?.copy(promoCodeText = appliedDiscountCode)
            discountViewModel.apiWrappers.discountRemoveRequest.startRequest(
                request = RemoveDiscountCode(appliedDiscountCode, null)
            )
            return
        }
        // Advances the action queue only after the whole discount state above has been written.
        runNextPendingAction()
    }

    fun handleSubmitError(
        resource: Resources<ElvaToSubmitOrderResponse>,
        serverDefinedException: ServerDefinedException?
    ) {
        // An unparsable error body yields null, which skips both 400-specific branches and falls
        // through to the generic failure handling.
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

        // Both 400 branches can fire for the same error: the code is cleared first, then the
        // dialog may still be shown.
        if (serverDefinedException?.stateCode == 400 && serverError?.clearDiscountCode == true) {
            clearDiscountCode()
            discountViewModel.apiWrappers.discountApplyRequest.reset()
        }

        if (serverDefinedException?.stateCode == 400 && serverError?.returnToLastPage == true) {
            dialogHelper.show(
                viewLifecycleOwner,
                AppInfoDialogContent(
                    content = serverError?.message,
                    positive = getString(R.string.citi_points_conversion_confirm),
                    imageRes = R.drawable.alert_hints,
                    analysis = "pickup_limit_reached"
                ),
                onConfirm = { findNavController().popBackStack() }
            )
            // Once the return-to-last-page dialog is shown, the generic failure handler is not
            // called.
            return
        }

        baseActivity?.handleFailure(resource.error, resource.module, null, null)
    }

    fun updatePickUpInfo(validate: Boolean) {
        val updatedSection = getPickUpProductInfo()?.let { info ->
            cartViewModel.updateSectionItem(info.id) { section ->
                section.copy(state = section.state.copy(selectedPickUpPeriod = if (validate) null else section.state.selectedPickUpPeriod))
            }
        }

        if (updatedSection != null) {
            // The SKU list spans every section, while the section's own cart item IDs and quantity
            // total cover only the updated section.
            val skus = productAdapter.items.flatMap { it.state.cartItemIds }
            @Suppress("SpellCheckingInspection")
            val hasPreorder =
                productAdapter.items.any { section ->
                    section.config.type is ElvaToCartProductSectionType.PreOrder && section.state.selectedStoreId == null
                }

            pickUpInfoHelper.showPickUpInfo(updatedSection, PickUpProductInfo(skus, updatedSection.state.cartItemIds, hasPreorder, cartViewModel.products.value.orEmpty().filter { product -> product.sectionId == updatedSection.id }.sumOf { product -> product.state.quantity }))
        }
    }

    /**
     * A null callback makes dismissal do nothing.
     */
    private class DialogDismissListener(private val onDismiss: (() -> Unit)?) :
        SingleButtonDialogFragment.DismissListener {
        override fun onDismiss() {
            onDismiss?.invoke()
        }
    }

    /**
     * An invalid cart drops the queue before advancing it, so the call below then runs nothing and
     * the flow stops at the dialog.
     */
    fun validateCartRef() {
        cartViewModel.validate(requireContext()).let { result ->
            when (result) {
                is ElvaToCartProduct.ValidationState.Invalid -> {
                    // The invalid products are removed only when the user dismisses the dialog.
                    showSingleButtonDialog(result.errorMessage, true) { cartViewModel.removeInvalidProducts(result) }
                    clearPendingActions()
                }

                else -> {}
            }
            runNextPendingAction()
        }
    }

    /**
     * Set error message
     */
    fun setErrorMessage2(errorMessage: String?) {
        val view = binding.layoutOrderDetail.tvDiscountCodeErrorMsg
        // Both null and empty text hide the message.
        if (!errorMessage.isNullOrEmpty()) {
            view.showIfNotVisible()
            view.text = errorMessage
        } else {
            view.setInvisible()
        }
    }

    fun showSingleButtonDialog(message: String, cancelable: Boolean, onDismiss: (() -> Unit)?) {
        val dialog = SingleButtonDialogFragment()
        val args = SingleButtonDialogArgs(message, null, R.drawable.alert_hints, cancelable)
        dialog.arguments = args.toBundle()
        dialog.dismissListener = DialogDismissListener(onDismiss)
        dialog.show(childFragmentManager, null)
    }
}
