/*
 * Shows the pre-order shopping cart with its lines, discounts, running promotions and payment
 * choices, and leads on to pick-up info and the payment page. The cart and promo view models are
 * scoped to the nested pre-order navigation graph, so they outlive this fragment; onCreate clears
 * their leftover choices. onBindActivity wires the lists and loads the cart. onSetupViews then
 * observes the cart, discount calculation, item update and order results, and redraws the summary,
 * discounts and payment methods from them. A successful discount calculation fills the payment
 * list, and a placed order navigates to the payment web view, whose result reloads the cart.
 */
package com.pelnotro.loyalty.ui.fragment.event.preorder

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DimmableCheckBoxAdapter
import app.callbacks.BottomCheckboxDialogFragmentArgs
import app.callbacks.SingleButtonDialogFragmentArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel
import com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.ui.dialog.BottomCheckboxDialogFragment
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.databinding.FragmentPreorderShoppingCartBinding
import app.ui.decoration.SpacingItemDecoration
import app.ui.helpers.gone
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.ui.helpers.visible
import app.viewmodel.PaymentRequestBuilder
import com.google.android.gms.wallet.PaymentsClient
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import app.viewmodel.PreOrderCartViewModel
import app.viewmodel.PreOrderPromoViewModel
import kotlin.math.abs

class PreOrderShoppingCartFragment : BaseFragment(R.layout.fragment_preorder_shopping_cart) {

    private val binding: FragmentPreorderShoppingCartBinding by viewBindingOf(FragmentPreorderShoppingCartBinding::bind)

    /**
     * Shared with the other screens of the nested pre-order graph, so state set there, such as
     * cart lines, is seen here.
     */
    private val cartViewModel: PreOrderCartViewModel by navGraphViewModels(R.id.nested_nav_event_pre_order)
    private val paymentViewModel: PaymentRequestBuilder by viewModels()
    private val promoViewModel: PreOrderPromoViewModel by navGraphViewModels(R.id.nested_nav_event_pre_order)

    /**
     * True from handing new cart lines to the adapter until the diff is committed. While it is
     * true, quantity changes raised by binding are not sent back as user edits.
     */
    private var pendingRefresh = false
    /**
     * Set in onBindActivity; refreshPaymentMethods reads it, so it must not run before the
     * activity is bound.
     */
    private lateinit var paymentsClient: PaymentsClient
    private var isPaymentReady = false

    private val cartItemAdapter = CartItemAdapter().apply { setDiffCallback(CartItemDiffCallback()) }
    private val discountAdapter = DiscountItemAdapter()
    private val promotionAdapter = DiscountItemAdapter()

    /**
     * Picking a method stores it on the cart view model. Once a method is chosen, the error shown
     * by the next-step button is hidden again; clearing the choice stores null and leaves the
     * error as it is.
     */
    private val paymentMethodAdapter = DimmableCheckBoxAdapter<PaymentMethod> {
        cartViewModel.paymentMethod = it?.data as PaymentMethod?
        if (it?.data as PaymentMethod? != null) {
            binding.tvPaymentMethodErrorMsg.gone()
        }
    }

    override fun onBindActivity() {
        // Created first so the client exists before any discount result asks for Google Pay
        // readiness.
        paymentsClient = PaymentRequestBuilder.createPaymentsClient(requireActivity())

        binding.rvItem.apply {
            adapter = cartItemAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(
                SpacingItemDecoration(SpacingItemDecoration.SpacingConfig(requireContext(), spanCount = 1, spacing = 13))
            )
        }
        cartItemAdapter.apply {
            addChildClickViewIds(
                R.id.iv_delete, R.id.view_pickup_info,
                R.id.iv_shopping_cart_minus, R.id.iv_shopping_cart_plus
            )
            setOnItemChildClickListener { _, view, position ->
                if (view.id != -1) {
                    when (view.id) {
                        R.id.iv_shopping_cart_plus -> {
                            cartViewModel.onPlusClick(position)
                        }
                        R.id.iv_shopping_cart_minus -> {
                            cartViewModel.onMinusClick(position)
                        }
                        R.id.iv_delete -> {
                            cartViewModel.removeItem(position)
                        }
                        R.id.view_pickup_info -> {
                            showPickUpInfo(position)
                        }
                    }
                }
            }
            // Typed quantities go to the view model only when they come from the user, not from a
            // refresh that is still binding.
            onQtyChangeListener = { position, count ->
                if (!pendingRefresh) {
                    cartViewModel.onUpdateItemQty(position, count)
                }
            }
        }

        binding.rvDiscount.apply {
            adapter = discountAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        binding.rvPromotion.apply {
            adapter = promotionAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        binding.rvPaymentMethod.apply {
            adapter = paymentMethodAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // Loaded last, so every adapter is attached before results arrive.
        cartViewModel.loadCart()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Tied to this fragment's lifecycle, so back navigates up only while the fragment is
        // alive.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view models outlive this fragment, so a new cart screen starts without an old
        // discount result, payment method or coupon choice, and without a stuck processing flag.
        cartViewModel.calculateDiscountResult.reset()
        cartViewModel.paymentMethod = null
        cartViewModel.selectedCoupons = null
        cartViewModel.isProcessing.value = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Another screen posts this key after changing a cart line, which makes the cart reload.
        setFragmentResultListener("REQUEST_KEY_UPDATE_CART_ITEM") { _, _ ->
            cartViewModel.loadCart()
        }

        KeyboardVisibilityEvent.setEventListener(requireActivity(), viewLifecycleOwner, object : KeyboardVisibilityEventListener {
            override fun onVisibilityChanged(isOpen: Boolean) {
                // Closing the keyboard drops focus from the promo code field.
                if (!isOpen) {
                    binding.etPromoCode.clearFocus()
                }
            }
        })
    }

    override fun onSetupViews() {
        cartViewModel.cartItems.observe(viewLifecycleOwner) {
            // The typed-quantity listener stays quiet while the new lines are bound.
            pendingRefresh = true
            // The callback runs after the diff is applied, which lets quantity edits through
            // again.
            cartItemAdapter.setDiffNewData(it.toMutableList()) { pendingRefresh = false }
            updateCartSummary()
        }
        cartViewModel.loadCartResult.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) {
                updateCartSummary()
            }
        }
        cartViewModel.calculateDiscountResult.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) {
                updateDiscounts()
            }
        }
        cartViewModel.updateItemResult.observable.observe(viewLifecycleOwner) { resources ->
            mainActivity?.handleRestfulAPIResponse(resources) { }
            // Runs outside the success block, so processing ends whether the update succeeded or
            // failed.
            cartViewModel.setProcessing(false)
        }
        // The payment page leaves its result on this back-stack entry. A null result is ignored,
        // and any other value reloads the cart.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String>(
            "payment_result"
        )?.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            cartViewModel.loadCart()
        }
        cartViewModel.calculateDiscountResult.observable.observe(viewLifecycleOwner) { resources ->
            // The payment list is only shown after the calculation, which lists the allowed
            // methods, succeeds; placing an order marks payment as not ready again.
            mainActivity?.handleRestfulAPIResponse(resources) {
                isPaymentReady = true
                refreshPaymentMethods(false)
            }
        }
        cartViewModel.placeOrderResult.observable.observe(viewLifecycleOwner) { resources ->
            isPaymentReady = false
            // The payment page opens with the order's payment URL.
            mainActivity?.handleRestfulAPIResponse(resources) {
                cartViewModel.onOrderPlaced(resources.response)
                findNavController().navigate(
                    R.id.frag_preorder_payment_webview,
                    bundleOf("url" to resources.response?.paymentUrl)
                )
            }
        }
        cartViewModel.checkoutEvent.observe(viewLifecycleOwner) {
            cartViewModel.loadCart()
        }
    }

    /**
     * Hiding empties the list as well as the header, so no stale method stays selectable.
     * Otherwise Google Pay readiness is checked: the first callback lists methods with the flag
     * true, the second with it false.
     */
    fun refreshPaymentMethods(isPaymentHidden: Boolean) {
        if (isPaymentHidden) {
            binding.tvPaymentMethod.gone()
            paymentMethodAdapter.setList(ArrayList())
        } else {
            binding.tvPaymentMethod.visible()
            checkGooglePayAvailable(
                paymentViewModel.isReadyToPayRequest(),
                paymentsClient,
                { paymentMethodAdapter.setList(cartViewModel.getPaymentMethods(true, requireContext())) },
                { paymentMethodAdapter.setList(cartViewModel.getPaymentMethods(false, requireContext())) }
            )
        }
    }

    /**
     * Shows a one-button alert with the given message in the child fragment manager; isCancelable
     * is passed through to the dialog arguments.
     */
    fun showErrorDialog(message: String, isCancelable: Boolean) {
        val dialog = SingleButtonDialogFragment()
        dialog.arguments =
            SingleButtonDialogFragmentArgs(message, null, isCancelable, R.drawable.alert_hints).toBundle()
        dialog.show(childFragmentManager, null)
    }

    override fun onInitialize() {
        binding.tvMemberCoupon.setOnClickAction {
            val coupons = cartViewModel.getMemberCoupons()
            val title = requireContext().getString(R.string.pre_order_member_coupon)
            val options = coupons?.map { it.second }?.toTypedArray()

            // Each coupon id may be selected several times; mark that many matching entries as checked
            val selectedCounts = cartViewModel.getSelectedCouponCounts()
            // Example: with selected counts {A: 2} and coupons A, B, A, A, indexes 0 and 2 are
            // checked and the third A stays unchecked, because each match uses up one count.
            val selectedIndex = (coupons ?: ArrayList()).mapIndexedNotNull { index, pair ->
                val selectedCount = selectedCounts[pair.first] ?: 0
                if (selectedCount > 0) {
                    selectedCounts[pair.first] = selectedCount - 1
                    index
                } else {
                    null
                }
            }.toIntArray()

            val emptyHint = requireActivity().getString(R.string.pre_order_empty_member_coupon)
            val dialog = BottomCheckboxDialogFragment()
            dialog.arguments =
                BottomCheckboxDialogFragmentArgs(options, title, selectedIndex, false, emptyHint).toBundle()
            dialog.show(childFragmentManager, "")
            // Registered right after the dialog is shown. The chosen entries replace the coupon
            // list, and the discount lines are rebuilt.
            onCheckboxResult { selected ->
                cartViewModel.updatePromotionCouponList(selected)
                updateDiscounts()
            }
        }
        binding.btnNextStep.setOnClickListener {
            // Without a payment method the error line is shown and processing does not start.
            if (cartViewModel.paymentMethod == null) {
                binding.tvPaymentMethodErrorMsg.visible()
            } else {
                cartViewModel.setProcessing(true)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Coming back to the screen clears any processing flag and quantity guard left from
        // before.
        cartViewModel.setProcessing(false)
        pendingRefresh = false
    }

    override fun shouldShowBottomBar(): Boolean = false

    private fun updateCartSummary() {
        // Line count is the number of cart lines; the header shows the total quantity across all
        // lines.
        binding.tvProductTotalCountValue.text = cartViewModel.cartItems.value?.size.toString()
        binding.tvShoppingCartHeaderQty.text =
            getString(R.string.pre_order_shopping_cart_total_item_qty).format(cartViewModel.totalQuantity)
        binding.tvProductAmountValue.text =
            getString(R.string.pre_order_total_product_amount)
                .format(cartViewModel.totalQuantity - cartViewModel.excludedQuantity)
    }

    private fun updateDiscounts() {
        val discounts = ArrayList<Pair<String, Double?>>()
        discounts.addAll(cartViewModel.getPromotionDiscounts())
        // Runs before selectedCoupons is read, so the coupon lines reflect the latest selection.
        cartViewModel.updateSelectedCoupons()
        // Each selected coupon is matched by promId against the last calculation. Coupons with no
        // match are dropped; a missing description becomes an empty string, and a missing amount
        // becomes 0.0. The amount is shown as a positive number, so -20.0 is listed as 20.0.
        val couponDiscounts = cartViewModel.selectedCoupons?.mapNotNull { selected ->
            val coupon = cartViewModel.calculateDiscountResult.response?.couponList
                ?.firstOrNull { selected.first == it?.promId }
            coupon?.let {
                Pair(
                    pickByLanguage(it.couponDescriptionEn, it.couponDescriptionCn) ?: "",
                    abs(it.couponAmount ?: 0.0)
                )
            }
        }
        // Promotion discounts come first, followed by coupon discounts.
        discounts.addAll(couponDiscounts ?: emptyList())
        discountAdapter.setList(discounts.toList())
        // The running promotions are listed by name only.
        promotionAdapter.setList(
            cartViewModel.calculateDiscountResult.response?.promotionList?.filterNotNull()
                ?.map { Pair(pickByLanguage(it.descriptionEn, it.descriptionCn).orEmpty(), null) }
                ?: emptyList()
        )
    }

    /**
     * Opens the pick-up info of a cart line. The store is asked for only when the product can be
     * picked up at a store, and prefilling the other lines is offered when there are several.
     */
    private fun showPickUpInfo(position: Int) {
        // A position that no longer exists in the current lines opens nothing.
        val item = cartViewModel.cartItems.value?.getOrNull(position) ?: return
        findNavController().navigate(
            R.id.frag_preorder_pickup_info,
            PreOrderPickUpInfoFragmentArgs(
                item,
                item.product.stores.isNullOrEmpty(),
                (cartViewModel.cartItems.value?.size ?: 0) > 1
            ).toBundle()
        )
    }
}
