/*
 * Shows the e-gifting shopping cart (product lines, calculated discounts and payment methods) and
 * sends the order. The cart state lives in an EGiftingViewModel scoped to the
 * nested_nav_event_egifting graph, so other destinations in that graph share it. The fragment
 * forwards clicks and dialog picks to that view model and draws what its LiveData emit. Cart items
 * feed the item list and the summary. Discount results and coupon picks rebuild the discount list.
 * A submitted order opens the payment page, and a true "payment_result" from that page reloads the
 * cart.
 */
package com.pelnotro.loyalty.ui.fragment.event.egifting

import app.adapter.DimmableCheckBoxAdapter
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.databinding.FragmentEgiftingShoppingCartBinding
import com.pelnotro.loyalty.ui.dialog.BottomCheckboxDialogFragment
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.preorder.DiscountItemAdapter
import com.pelnotro.loyalty.ui.fragment.event.preorder.checkGooglePayAvailable
import com.pelnotro.loyalty.ui.fragment.event.preorder.isReadyToPayRequest
import com.pelnotro.loyalty.ui.fragment.event.preorder.onCheckboxResult
import app.ui.decoration.SpacingItemDecoration
import app.viewmodel.EGiftingViewModel
import app.viewmodel.PaymentRequestBuilder
import app.viewmodel.SecondaryViewModel
import app.ui.helpers.gone
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.ui.helpers.visible
import com.google.android.gms.wallet.PaymentsClient
import app.callbacks.BottomCheckboxDialogFragmentArgs
import app.callbacks.SingleButtonDialogFragmentArgs
import kotlin.math.abs

class EGiftingShoppingCartFragment : BaseFragment(R.layout.fragment_egifting_shopping_cart) {
    val binding by viewBindingOf(FragmentEgiftingShoppingCartBinding::bind)

    /**
     * Scoped to the nested graph rather than this fragment, so cart, coupon and payment choices
     * outlive this page while the graph stays on the back stack.
     */
    val cartViewModel by navGraphViewModels<EGiftingViewModel>(R.id.nested_nav_event_egifting)
    /**
     * Scoped to this fragment; here it only builds the Google Pay ready-to-pay request.
     */
    private val paymentViewModel by viewModels<PaymentRequestBuilder>()
    /**
     * Same class and same graph scope as pricingViewModel, so both delegates resolve to one shared
     * SecondaryViewModel instance.
     */
    private val promoViewModel by navGraphViewModels<SecondaryViewModel>(R.id.nested_nav_event_egifting)
    private val pricingViewModel by navGraphViewModels<SecondaryViewModel>(R.id.nested_nav_event_egifting)

    /**
     * The diff callback lets setDiffNewData update only the lines that changed when cartItems
     * emits again.
     */
    private val itemAdapter = CartItemAdapter().apply {
        setDiffCallback(EGiftingCartItemDiffCallback())
    }
    private val discountAdapter = DiscountItemAdapter()
    /**
     * Whatever row the adapter reports becomes the cart's payment method, and a null model leaves
     * no method selected.
     */
    private val paymentMethodAdapter = DimmableCheckBoxAdapter<PaymentMethod> { model: DimmableCheckBoxModel<PaymentMethod>? ->
        cartViewModel.selectedPaymentMethod = model?.data as PaymentMethod?
        // a chosen payment method clears the "missing payment method" error
        if ((model?.data as PaymentMethod?) != null) {
            binding.tvPaymentMethodErrorMsg.gone()
        }
    }

    /**
     * Set in onBindActivity; showPaymentOptions reads it, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var paymentsClient: PaymentsClient
    private var countDownTimer: CountDownTimer? = null
    private var timerSeconds = 0

    private var memberCouponShown = false

    override fun onBindActivity() {
        // The client is built against the hosting activity, not the fragment.
        paymentsClient = PaymentRequestBuilder.createPaymentsClient(requireActivity())
        // The messages the cart view model reports come from this page's resources.
        cartViewModel.invalidItemMessage = getString(R.string.pre_order_invalid_product_message)
        cartViewModel.couponErrorMessage = getString(R.string.e_gifting_coupon_removed)

        // product item list
        binding.rvItem.apply {
            adapter = itemAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpacingItemDecoration(SpacingItemDecoration.SpacingConfig(requireContext(), spanCount = 1, spacing = 13)))
        }
        // Only these child views trigger the child-click listener, and the view id tells
        // onCartItemAction which action to take.
        itemAdapter.addChildClickViewIds(R.id.iv_delete, R.id.view_pickup_info, R.id.iv_shopping_cart_minus, R.id.iv_shopping_cart_plus)
        itemAdapter.apply {
            setOnItemChildClickListener { _, view, position ->
                cartViewModel.onCartItemAction(getItem(position), view.id)
            }

            // A line opens its product.
            setOnItemClickListener { _, _, position ->
                findNavController().navigate(R.id.frag_egifting_product_detail, bundleOf("productId" to getItem(position).product.id))
            }
        }

        // discount item list
        binding.rvDiscount.apply {
            adapter = discountAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }

        // payment method list
        binding.rvPaymentMethod.apply {
            adapter = paymentMethodAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }

        // Starts the cart fetch; the result reaches the page through the cartItems and
        // cartResource observers.
        cartViewModel.loadCart()
    }

    override fun onInitialize() {
        memberCouponShown = false

        binding.tvMemberCoupon.setOnClickAction {
            val items = cartViewModel.availableCoupons()
            val title = requireContext().getString(R.string.pre_order_member_coupon)
            // Dialog rows keep the order of availableCoupons, so each returned position points
            // back at the same coupon pair.
            val names = items.map { it.second }.toTypedArray()
            val selectedCounts = cartViewModel.selectedCouponCounts()
            // pre-select one entry per selected coupon, consuming the remaining count
            val selections = items.mapIndexedNotNull { index, coupon ->
                val count = selectedCounts[coupon.first] ?: 0
                // Example: coupon A listed at positions 0, 1 and 2 with a selected count of 2
                // pre-checks positions 0 and 1, then the count reaches 0 and position 2 stays
                // unchecked.
                if (count > 0) {
                    selectedCounts[coupon.first] = count - 1
                    index
                } else {
                    null
                }
            }.toIntArray()
            val emptyMessage = requireActivity().getString(R.string.pre_order_empty_member_coupon)

            BottomCheckboxDialogFragment().apply {
                arguments = BottomCheckboxDialogFragmentArgs(names, title, selections, false, emptyMessage).toBundle()
            }.show(childFragmentManager, "")
            // The result listener is registered again on each click. The picked positions go to the
            // view model, whose couponSelection rebuilds the discount list.
            onCheckboxResult { selected ->
                cartViewModel.couponSelection.value = selected
            }
        }

        binding.btnNextStep.setOnClickListener {
            cartViewModel.checkout()
        }
    }

    override fun onSetupViews() {
        // Each emission redraws the lines and then recomputes the count and total shown beneath
        // them.
        cartViewModel.cartItems.observe(viewLifecycleOwner) {
            itemAdapter.setDiffNewData(it.toMutableList())
            updateProductSummary()
        }
        // The success block is empty, so only the shared response handling runs; the lines
        // themselves come from cartItems.
        cartViewModel.cartResource.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) { }
        }
        // The false flag is passed through to the dialog arguments; alertMessage passes true
        // instead.
        cartViewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            showErrorDialog(message, false)
        }
        cartViewModel.discountCalculation.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) {
                updateDiscountList()
            }
        }
        cartViewModel.couponError.observe(viewLifecycleOwner) { message ->
            showErrorDialog(message, false)
        }
        // A sent order opens the payment page with its URL.
        cartViewModel.submitOrder.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) {
                // The view model records the response before the page leaves; a null paymentUrl is
                // still passed on as the "url" argument.
                cartViewModel.onOrderSubmitted(resources.response)
                findNavController().navigate(
                    R.id.frag_egifting_payment_webview,
                    bundleOf("url" to resources.response?.paymentUrl)
                )
            }
        }
        // Read from this page's own back-stack entry, so the payment page has to write
        // "payment_result" into the previous entry's handle. Only true reloads; false or null
        // leaves the cart as it is.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("payment_result")?.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess == true) {
                cartViewModel.loadCart()
            }
        }
        cartViewModel.alertMessage.observe(viewLifecycleOwner) { message ->
            showErrorDialog(message, true)
        }
        // Any emission shows the error, and it stays until the payment adapter reports a non-null
        // method.
        cartViewModel.paymentMethodRequired.observe(viewLifecycleOwner) {
            binding.tvPaymentMethodErrorMsg.visible()
        }
        cartViewModel.isFreeOrder.observe(viewLifecycleOwner) { isFree ->
            showPaymentOptions(isFree)
        }
        cartViewModel.couponSelection.observe(viewLifecycleOwner) {
            updateDiscountList()
        }
    }

    /**
     * A free order hides the heading and empties the list. Otherwise the list is filled once the
     * readiness check answers, with or without Google Pay.
     */
    fun showPaymentOptions(hidePaymentOptions: Boolean) {
        if (hidePaymentOptions) {
            binding.tvPaymentMethod.gone()
            paymentMethodAdapter.setList(ArrayList())
        } else {
            binding.tvPaymentMethod.visible()
            val request = paymentViewModel.isReadyToPayRequest()
            // Google Pay is only offered when the client reports it is ready to pay
            checkGooglePayAvailable(request, paymentsClient, {
                paymentMethodAdapter.setList(cartViewModel.paymentMethods(requireContext(), true))
            }, {
                paymentMethodAdapter.setList(cartViewModel.paymentMethods(requireContext(), false))
            })
        }
    }

    /**
     * All error and alert popups go through this single-button dialog with the alert icon; the
     * Boolean only travels into its arguments.
     */
    fun showErrorDialog(error: String, isPreOrder: Boolean) {
        val dialog = SingleButtonDialogFragment()
        dialog.arguments = SingleButtonDialogFragmentArgs(error, null, isPreOrder, R.drawable.alert_hints).toBundle()
        dialog.show(childFragmentManager, null)
    }

    /**
     * Builds (label, amount) rows with the selected coupons first and promotions after, both as
     * positive amounts. A selected coupon with no matching promId in couponList is dropped. A
     * coupon amount of -5 shows 5.0, a null amount shows 0.0, and missing text in the current
     * language gives an empty label.
     */
    private fun updateDiscountList() {
        val viewModel = cartViewModel
        val discounts = ArrayList<Pair<String, Double?>>()
        // Runs first so that selectedCoupons reflects the latest couponSelection before it is
        // matched.
        viewModel.updateCouponSelection()
        // selected member coupons matched against the calculated coupon list
        discounts.addAll(viewModel.selectedCoupons?.mapNotNull { selected ->
            viewModel.discountCalculation.response?.couponList?.firstOrNull { coupon ->
                selected.first == coupon.promId
            }?.let { coupon ->
                val description = pickByLanguage(coupon.couponDescriptionEn, coupon.couponDescriptionCn) ?: ""
                val amount = coupon.couponAmount
                Pair(description, if (amount == null) 0.0 else abs(amount).toDouble())
            }
        } ?: emptyList())
        discounts.addAll(viewModel.discountCalculation.response?.promotionList?.map { promotion ->
            val name = pickByLanguage(promotion.nameEn, promotion.nameCn) ?: ""
            // Promotions are also shown as positive amounts, so -10 becomes 10.0; a missing amount
            // shows 0.0.
            Pair(name, abs((promotion.promotionAmount ?: 0f).toDouble()))
        } ?: emptyList())
        discountAdapter.setList(discounts.toList())
    }

    private fun updateProductSummary() {
        // Shows the number of lines, not the sum of quantities. With no value yet, Kotlin's
        // toString on the null size writes "null".
        binding.tvProductTotalCountValue.text = cartViewModel.cartItems.value?.size.toString()
        binding.tvProductAmountValue.text =
            getString(R.string.pre_order_total_product_amount).format(cartViewModel.totalAmount + 0)
    }

    /**
     * The cart page runs without the app's bottom bar.
     */
    override fun shouldShowBottomBar() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback is dropped with the
        // fragment. While active, back goes up the nav graph instead of the activity's default.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The graph-scoped view model survives earlier visits, so each new instance of this page
        // starts without stale discounts, payment method or coupons; cart items are kept and
        // reloaded.
        cartViewModel.discountCalculation.reset()
        cartViewModel.selectedPaymentMethod = null
        cartViewModel.selectedCoupons = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any running timer together with the view it would update.
        countDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Another screen posting a result under this key, such as after editing a cart line, makes
        // the cart reload; the bundle content is ignored.
        setFragmentResultListener("REQUEST_KEY_UPDATE_CART_ITEM") { _, _ ->
            cartViewModel.loadCart()
        }
    }
}
