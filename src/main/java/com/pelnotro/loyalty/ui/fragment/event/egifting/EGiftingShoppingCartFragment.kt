package com.pelnotro.loyalty.ui.fragment.event.egifting

import app.adapter.DimmableCheckBoxAdapter
import adapter.DiscountAdapter
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.activity.OnBackPressedCallback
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
import app.ui.decoration.SpacingItemDecoration
import diff.ItemDiffCallback
import egifting.EGiftingViewModel
import egifting.PricingViewModel
import egifting.PromoViewModel
import extensions.checkGooglePayAvailability
import extensions.gone
import extensions.setCheckboxResultListener
import extensions.setSafeOnClickListener
import extensions.showDialog
import extensions.viewBinding
import extensions.visible
import com.google.android.gms.wallet.PaymentsClient
import app.callbacks.BottomCheckboxDialogFragmentArgs
import app.callbacks.SingleButtonDialogFragmentArgs
import payment.PaymentViewModel
import shoppingcart.CartItemAdapter
import app.ui.helpers.dpToPx
import util.localizedText
import kotlin.math.abs

class EGiftingShoppingCartFragment : BaseFragment(R.layout.fragment_egifting_shopping_cart) {
    val binding by viewBinding(FragmentEgiftingShoppingCartBinding::bind)

    val cartViewModel by navGraphViewModels<EGiftingViewModel>(R.id.nested_nav_event_egifting)
    private val paymentViewModel by viewModels<PaymentViewModel>()
    private val promoViewModel by navGraphViewModels<PromoViewModel>(R.id.nested_nav_event_egifting)
    private val pricingViewModel by navGraphViewModels<PricingViewModel>(R.id.nested_nav_event_egifting)

    private val itemAdapter = CartItemAdapter().apply {
        setDiffCallback(ItemDiffCallback(2))
    }
    private val discountAdapter = DiscountAdapter(2)
    /**
     * A null model clears the stored method but leaves the error message as it is.
     */
    private val paymentMethodAdapter = DimmableCheckBoxAdapter<PaymentMethod> { model: DimmableCheckBoxModel? ->
        cartViewModel.selectedPaymentMethod = model?.data as PaymentMethod?
        // a chosen payment method clears the "missing payment method" error
        if ((model?.data as PaymentMethod?) != null) {
            binding.tvPaymentMethodErrorMsg.gone()
        }
    }

    private lateinit var paymentsClient: PaymentsClient
    private var countDownTimer: CountDownTimer? = null
    private var timerSeconds = 0

    private var memberCouponShown = false

    override fun initViews() {
        initToolbar()
        // paymentsClient is lateinit and is read in showPaymentOptions, so it must be set before
        // isFreeOrder delivers a value.
        paymentsClient = paymentViewModel.createPaymentsClient(requireActivity())

        // product item list
        binding.rvItem.apply {
            adapter = itemAdapter
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            addItemDecoration(SpacingItemDecoration(dpToPx(13, requireContext()).toInt(), false))
        }
        // Only these child views trigger onClickListener, and the view id tells onCartItemAction
        // which action to take.
        itemAdapter.setOnClickListener(R.id.iv_delete, R.id.view_pickup_info, R.id.iv_shopping_cart_minus, R.id.iv_shopping_cart_plus)
        itemAdapter.apply {
            onClickListener = { model, view ->
                cartViewModel.onCartItemAction(model, view.id)
            }

            onItemClick = { model ->
                cartViewModel.onCartItemClick(model)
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

        // The cart is loaded after the adapters are attached, so the first result has somewhere to
        // render.
        cartViewModel.loadCart()
    }

    override fun initListeners() {
        // This flag is reset whenever listeners are set up again.
        memberCouponShown = false

        binding.tvMemberCoupon.setSafeOnClickListener {
            val items = cartViewModel.availableCoupons()
            val title = requireContext().getString(R.string.pre_order_member_coupon)
            // The dialog gets names and selections as parallel data, so selections must be indexes
            // into this same items order.
            val names = items.map { it.second }.toTypedArray()
            val selectedCounts = cartViewModel.selectedCouponCounts()
            // pre-select one entry per selected coupon, consuming the remaining count
            val selections = items.mapIndexedNotNull { index, coupon ->
                val count = selectedCounts[coupon.first] ?: 0
                if (count > 0) {
                    // Consuming the count lets a coupon id selected twice pre-tick two matching
                    // entries. For example, if id A has count 2 and appears at indexes 0, 3 and 5,
                    // only 0 and 3 are selected.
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
            // The result listener is registered again on each click. Any checkbox result rebuilds
            // the discount list from the view model.
            setCheckboxResultListener {
                updateDiscountList()
            }
        }

        binding.btnNextStep.setOnClickListener {
            cartViewModel.checkout()
        }
    }

    override fun observeViewModel() {
        cartViewModel.cartItems.observe(viewLifecycleOwner) {
            updateProductSummary()
        }
        cartViewModel.errorMessage.observable.observe(viewLifecycleOwner) { message ->
            showErrorDialog(message, false)
        }
        cartViewModel.discountCalculation.observable.observe(viewLifecycleOwner) {
            updateDiscountList()
        }
        cartViewModel.couponError.observable.observe(viewLifecycleOwner) { message ->
            showErrorDialog(message, false)
        }
        // The payment screen reports back through this back stack entry's saved state. Only an
        // explicit true reloads the cart, and false or null are ignored.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("payment_result")?.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess == true) {
                cartViewModel.loadCart()
            }
        }
        cartViewModel.alertMessage.observable.observe(viewLifecycleOwner) { message ->
            showErrorDialog(message, true)
        }
        cartViewModel.paymentMethodRequired.observable.observe(viewLifecycleOwner) {
            binding.tvPaymentMethodErrorMsg.visible()
        }
        cartViewModel.isFreeOrder.observe(viewLifecycleOwner) { isFree ->
            showPaymentOptions(isFree)
        }
        cartViewModel.couponSelection.observe(viewLifecycleOwner) {
            updateDiscountList()
        }
    }

    fun showPaymentOptions(hidePaymentOptions: Boolean) {
        if (hidePaymentOptions) {
            binding.tvPaymentMethod.gone()
            // A free order shows no payment methods at all.
            paymentMethodAdapter.setItems(ArrayList())
        } else {
            binding.tvPaymentMethod.visible()
            val request = paymentViewModel.isReadyToPayRequest()
            // Google Pay is only offered when the client reports it is ready to pay
            checkGooglePayAvailability(request, paymentsClient, {
                paymentMethodAdapter.setItems(cartViewModel.paymentMethods(requireContext(), true))
            }, {
                paymentMethodAdapter.setItems(cartViewModel.paymentMethods(requireContext(), false))
            })
        }
    }

    fun showErrorDialog(error: String, isPreOrder: Boolean) {
        val dialog = SingleButtonDialogFragment()
        dialog.arguments = SingleButtonDialogFragmentArgs(error, null, isPreOrder, R.drawable.alert_hints).toBundle()
        dialog.showDialog(childFragmentManager)
    }

    private fun updateDiscountList() {
        val viewModel = cartViewModel
        val discounts = ArrayList<Triple<String, Double, String>>()
        // Coupon selection is refreshed first so that selectedCoupons below reflects the latest
        // dialog result.
        viewModel.updateCouponSelection()
        // selected member coupons matched against the calculated coupon list
        discounts.addAll(viewModel.selectedCoupons?.mapNotNull { selected ->
            viewModel.discountCalculation.response?.couponList?.firstOrNull { coupon ->
                selected.first == coupon.promId
            }?.let { coupon ->
                val description = localizedText(coupon.couponDescriptionEn, coupon.couponDescriptionCn) ?: ""
                val amount = coupon.couponAmount
                // A missing coupon amount is shown as 0.0, and abs makes every discount positive:
                // an amount of -5 displays as 5.0.
                Triple(description, if (amount == null) 0.0 else abs(amount).toDouble(), "coupon")
            }
        } ?: emptyList())
        discounts.addAll(viewModel.discountCalculation.response?.promotionList?.map { promotion ->
            val name = localizedText(promotion.nameEn, promotion.nameCn) ?: ""
            // Promotions are also shown as positive amounts, so -10 becomes 10.0.
            Triple(name, abs(promotion.promotionAmount!!.toDouble()), "promotion")
        } ?: emptyList())
        // Coupons are listed before promotions.
        discountAdapter.setItems(discounts.toList())
    }

    private fun updateProductSummary() {
        binding.tvProductTotalCountValue.text = cartViewModel.cartItems.value?.size.toString()
        binding.tvProductAmountValue.text =
            getString(R.string.pre_order_total_product_amount).format(cartViewModel.totalAmount + 0)
    }

    override fun isBottomNavigationVisible() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Binding the callback to this fragment removes it when the fragment is destroyed. While
        // the fragment is attached, back goes up within the nav graph.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view models are scoped to the nested event graph and outlive this fragment, so each
        // new fragment instance starts with no calculation, payment method or coupon selection.
        cartViewModel.discountCalculation.reset()
        cartViewModel.selectedPaymentMethod = null
        cartViewModel.selectedCoupons = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is stopped so it cannot tick against a destroyed view.
        countDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The item edit screen posts this key after changing an item, so the cart is fetched
        // again.
        setFragmentResultListener("REQUEST_KEY_UPDATE_CART_ITEM") { _, _ ->
            cartViewModel.loadCart()
        }
    }
}
