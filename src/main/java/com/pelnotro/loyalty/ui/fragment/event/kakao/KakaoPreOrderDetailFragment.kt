/*
 * Runs the pre-order screen for a stamp event. It shows the stamp count and product name, lets the
 * user pick an option and a quantity, and lists the payment methods. onBindActivity creates the
 * Google Pay client, starts the payment-method request and wires up the counter and the option
 * list. onSetupViews hands the request result to PreOrderResourcesObserver, and
 * updatePaymentMethods rebuilds the payment list from the view model's state. The helper
 * extensions below adapt CounterView and the adapter to the calls used above.
 */
package com.pelnotro.loyalty.ui.fragment.event.kakao

import androidx.fragment.app.activityViewModels
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.DimmableCheckBoxAdapter
import app.base.BaseFragment
import app.cart.checkout.ActionLambda
import app.download.PaymentMethodList
import app.ui.helpers.loadImage
import app.ui.helpers.logJson
import app.ui.helpers.pickByLanguage
import app.ui.helpers.viewBindingOf
import app.viewmodel.PaymentRequestBuilder
import app.viewmodel.RedemptionInfoViewModel
import app.viewmodel.RedemptionPaymentMethodCoroutine
import app.viewmodel.RedemptionViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.KakaoPreOrderOptionModel
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import com.pelnotro.loyalty.databinding.FragmentKakaoPreorderDetailBinding
import kakao.ui.PreOrderClickListener
import kakao.ui.PreOrderCountSetter
import kakao.ui.PreOrderEmptyMessage
import kakao.ui.PreOrderOptionUpdater
import kakao.ui.PreOrderPaymentUpdater
import kakao.ui.PreOrderResourcesObserver
import com.google.android.gms.wallet.PaymentsClient as PaymentClient
import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel
import com.pelnotro.loyalty.ui.custom.CounterView
import androidx.fragment.app.FragmentActivity

class KakaoPreOrderDetailFragment : BaseFragment(R.layout.fragment_kakao_preorder_detail) {

    val binding: FragmentKakaoPreorderDetailBinding by viewBindingOf(FragmentKakaoPreorderDetailBinding::bind)

    val sharedViewModel: PaymentRequestBuilder by activityViewModels()

    /**
     * Scoped to the nested_nav_event_kakao graph, so quantity, option and payment choice are
     * shared with the other screens in that graph and survive while the graph stays on the back
     * stack.
     */
    val preOrderViewModel: RedemptionViewModel by navGraphViewModels(R.id.nested_nav_event_kakao)

    private val redemptionInfoViewModel: RedemptionInfoViewModel by navGraphViewModels(R.id.nested_nav_event_kakao)

    /**
     * Created with the fragment, not the view, so its selection outlives view recreation; the
     * updater receives this fragment to call back into it.
     */
    val optionAdapter = DimmableCheckBoxAdapter<KakaoPreOrderOptionModel>(PreOrderOptionUpdater(this)) // dimming option

    val paymentMethodAdapter =
        DimmableCheckBoxAdapter<PaymentMethod>(PreOrderPaymentUpdater(this)) // dimming payment method
    /**
     * Assigned in onBindActivity; reading it or paymentsClient earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var tracker: PaymentClient

    /** The Google Pay client, created in onBindActivity; ClickActionProvider checks readiness with it. */
    val paymentsClient: PaymentClient get() = tracker

    /** Whether Google Pay can pay on this device, as reported by OnGooglePayAvailable/Unavailable. */
    var isGooglePayReady = false

    override fun onBindActivity() {
        tracker = sharedViewModel.createPaymentsClient(requireActivity())
        // Only starts the request; the response reaches this screen through
        // paymentMethodWrapper.observable, which onSetupViews observes.
        preOrderViewModel.paymentMethodWrapper.startRequest(request = RedemptionPaymentMethodCoroutine(1, null))
        binding.layoutStamp.tvActivityName.loadImage(preOrderViewModel.activityName)
        binding.layoutStamp.tvStampCount.text =
            String.format(getString(R.string.kakao_e_stamp_count), preOrderViewModel.stampCount.toString())
        binding.tvProductName.text = pickByLanguage(
            preOrderViewModel.storeStock?.detail?.productTitleEn,
            preOrderViewModel.storeStock?.detail?.productTitle
        )
        // Runs only when the adapter already has a selected option, for example after the view was
        // recreated. The counter's limit comes from that option's maxCount, or 1 when its data is
        // null.
        optionAdapter.selectedModel?.run {
            binding.viewCounter.run {
                maxValue = data?.maxCount ?: 1
                applyInputFilter()
                listening = true
            }
        }

        // setting CounterView
        binding.viewCounter.run {
            maxReachedListener = ActionLambda(1, this@KakaoPreOrderDetailFragment)
            applyInputFilter()
            setAfterTextChanged(PreOrderCountSetter(this@KakaoPreOrderDetailFragment))
            // Restores the quantity from the view model so the counter does not reset when the
            // view is rebuilt.
            setCount(preOrderViewModel.quantity)
            minReachedListener = PreOrderEmptyMessage(this@KakaoPreOrderDetailFragment)
            applyInputFilter()
        }
        binding.rvPreorderOption.run {
            adapter = optionAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }

        // The option rows depend on the current stamp count, so they are rebuilt on every bind.
        optionAdapter.setData(preOrderViewModel.buildPreorderModels(resources, preOrderViewModel.stampCount))

        // setting payment method
        binding.rvPaymentMethod.run {
            adapter = paymentMethodAdapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        }
    }

    override fun onInitialize() {
        binding.btnConfirm.setOnClickListener(PreOrderClickListener(this))
    }

    override fun onSetupViews() {
        preOrderViewModel.paymentMethodWrapper.observable.observe(viewLifecycleOwner, PreOrderResourcesObserver(this)::invoke)
    }

    override fun shouldShowBottomBar() = false

    fun updatePaymentMethods() {
        // The price is requiredFee × quantity, with a missing fee counted as 0; for example, a fee
        // of 2.5 and a quantity of 4 give 10.0.
        val valuablePrice = preOrderViewModel.run { (kakaoOption?.requiredFee ?: 0.0) * quantity }
        val googlePayQuota = preOrderViewModel.paymentMethodWrapper.response?.applePayGooglePayQuota ?: 0

        // The comparison is strict: a price of 10.0 against a quota of 10 hides Google Pay. A
        // missing quota becomes 0, which also hides it for a zero price.
        val shouldShowGooglePay = isGooglePayReady && preOrderViewModel.isPreOrder && valuablePrice < googlePayQuota
        logJson("shouldShowGooglePay :$shouldShowGooglePay , selectedPaymentMethod : ${preOrderViewModel.paymentMethod}", preOrderViewModel)

        // if GooglePay is begin selected but has changed that should not show GooglePay button
        if (!shouldShowGooglePay && preOrderViewModel.paymentMethod == PaymentMethod.GooglePay) {
            preOrderViewModel.paymentMethod = null
        }

        // various filters are applied to prepare the list of payment models.
        val selectedPaymentMethod = preOrderViewModel.paymentMethod

        paymentMethodAdapter.run {
            // When nothing is selected, the adapter's checked row is cleared and redrawn before
            // the list is replaced below.
            if(selectedPaymentMethod == null){
                this.selectedModel = null
                notifyDataSetChanged()
            }
        }

        paymentMethodAdapter.run {
            val paymentMethods = preOrderViewModel.paymentMethodWrapper.response?.paymentMethods
            // Rebuilds the full list on every call; a null response passes null methods to
            // PaymentMethodList.
            setData(PaymentMethodList(paymentMethods).buildPaymentModels(shouldShowGooglePay))
        }
    }
}

/**
 * The receiver instance is not used; the call goes to the static createPaymentsClient on
 * PaymentRequestBuilder.
 */
fun PaymentRequestBuilder.createPaymentsClient(activity: FragmentActivity): PaymentClient =
    PaymentRequestBuilder.createPaymentsClient(activity)

/** Shows these models, replacing the current ones. */
fun <T> DimmableCheckBoxAdapter<T>.setData(list: List<DimmableCheckBoxModel<T>>?) = setList(list)

/**
 * Sets the counter's value directly through the count property.
 */
fun CounterView.setCount(value: Int) {
    count = value
}

fun CounterView.setAfterTextChanged(listener: (Int) -> Unit) {
    afterTextChanged = listener
}

var CounterView.listening: Boolean
    get() = changeListening
    set(value) {
        changeListening = value
    }
