package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.ChangeOnceLiveData
import app.download.MemberSession
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingAddProductToCartRequest
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingRemoveCartItemRequest
import com.pelnotro.loyalty.data.api.request.egifting.EGiftingSubmitOrderRequest
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopAddProductToCartResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopCalculateDiscountResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopCartResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopRemoveProductFromCartResponse
import com.pelnotro.loyalty.data.api.response.egifting.EGiftingDigitalEShopSubmitOrderResponse
import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel
import com.pelnotro.loyalty.data.model.egifting.EGiftingCartItemState
import com.pelnotro.loyalty.data.model.enumeration.EGiftingCartItemModel
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import okhttp3.ResponseBody
import java.math.BigDecimal

/**
 * Cart of the e-gifting event, scoped to the nested_nav_event_egifting graph so the product
 * detail, the cart and the payment page share it. Loading the cart also recalculates the
 * discounts; a changed line reloads the cart.
 */
class EGiftingViewModel : ViewModel() {

    /** The payment method picked on the cart page; null until one is checked. */
    var selectedPaymentMethod: PaymentMethod? = null

    /** The payment method of the order being paid, as the server named it. */
    var paymentMethod: String? = null

    /** The member coupons in use, as pairs of promotion id and description. */
    var selectedCoupons: List<Pair<String?, String>>? = null

    /** Positions in availableCoupons() picked in the coupon dialog. */
    val couponSelection = MutableLiveData<List<Int>>()

    val errorMessage = ChangeOnceLiveData<String>()
    val couponError = ChangeOnceLiveData<String>()
    val alertMessage = ChangeOnceLiveData<String>()
    val paymentMethodRequired = ChangeOnceLiveData<Unit>()

    val cartResource = RestfulAPIWrapper<EGiftingDigitalEShopCartResponse>(APITag.EGiftingCart, viewModelScope, false)
    val discountCalculation = RestfulAPIWrapper<EGiftingDigitalEShopCalculateDiscountResponse>(APITag.EGiftingCalculateDiscount, viewModelScope, false)
    val addToCartResult = RestfulAPIWrapper<EGiftingDigitalEShopAddProductToCartResponse>(APITag.EGiftingAddProductToCart, viewModelScope, false, isSingleLiveEvent = true)
    val removeResult = RestfulAPIWrapper<EGiftingDigitalEShopRemoveProductFromCartResponse>(APITag.EGiftingRemoveProductFromCart, viewModelScope, false, isSingleLiveEvent = true)
    val submitOrder = RestfulAPIWrapper<EGiftingDigitalEShopSubmitOrderResponse>(APITag.EGiftingSubmitOrder, viewModelScope, false, isSingleLiveEvent = true)

    /** Releases the stock of an unfinished payment. */
    val api = RestfulAPIWrapper<ResponseBody>(APITag.ReleaseElvaToStockByCancelGooglePayPayment, viewModelScope, false)

    /**
     * The lines of the last loaded cart (deleted ones left out). A loaded cart starts the discount
     * calculation and reports lines that can not be bought.
     */
    val cartItems: LiveData<List<EGiftingCartItemModel>> = MediatorLiveData<List<EGiftingCartItemModel>>().apply {
        addSource(cartResource.observable) { resources ->
            if (resources?.status == Status.SUCCESS) {
                val items = resources.response?.cartItems.orEmpty().filter { !it.isDeleted }.map { toCartItem(it) }
                value = items
                if (items.any { it.validationState != EGiftingCartItemState.Valid }) {
                    invalidItemMessage?.let { errorMessage.value = it }
                }
                discountCalculation.startRequest { APIManager.calculatesEGiftingDiscount() }
            }
        }
        // Any successful change of a line reloads the cart.
        addSource(addToCartResult.observable) { if (it?.status == Status.SUCCESS) loadCart() }
        addSource(removeResult.observable) { if (it?.status == Status.SUCCESS) loadCart() }
    }

    /** Nothing is left to pay once the discounts cover the whole cart. */
    val isFreeOrder: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(discountCalculation.observable) { resources ->
            if (resources?.status == Status.SUCCESS) {
                value = (resources.response?.actualTotalPrice ?: 0f) <= 0f && cartItems.value.orEmpty().isNotEmpty()
                // A coupon that is no longer offered is dropped from the selection.
                val offered = resources.response?.couponList.orEmpty().map { it.promId }
                val kept = selectedCoupons?.filter { it.first in offered }
                if (kept != null && kept.size != selectedCoupons?.size) {
                    selectedCoupons = kept
                    couponErrorMessage?.let { couponError.value = it }
                }
            }
        }
    }

    /** Text shown when lines can not be bought; set by the cart page from its resources. */
    var invalidItemMessage: String? = null

    /** Text shown when selected coupons were dropped; set by the cart page from its resources. */
    var couponErrorMessage: String? = null

    /** Sum of line prices times quantities. */
    val totalAmount: Int
        get() = cartItems.value?.sumOf { it.product.price * (it.quantity ?: 0) } ?: 0

    fun loadCart() {
        cartResource.startRequest { APIManager.getEGiftingCart() }
    }

    fun addToCart(productId: Int?, quantity: Int, price: Int?) {
        val request = EGiftingAddProductToCartRequest(productId, quantity, price?.let { BigDecimal(it) }, false, null)
        addToCartResult.startRequest { APIManager.addEGiftingProductToCart(request) }
    }

    /** Minus and plus change the line by one; delete removes it. */
    fun onCartItemAction(model: EGiftingCartItemModel, viewId: Int) {
        val product = model.product
        val price = BigDecimal(product.price)
        when (viewId) {
            R.id.iv_shopping_cart_plus -> addToCart(product.id, 1, product.price)
            R.id.iv_shopping_cart_minus -> removeResult.startRequest {
                APIManager.removeEGiftingProductFromCart(EGiftingRemoveCartItemRequest(product.id, price, 1, false))
            }
            R.id.iv_delete -> removeResult.startRequest {
                APIManager.removeEGiftingProductFromCart(EGiftingRemoveCartItemRequest(product.id, price, model.quantity, true))
            }
        }
    }

    /** Member coupons of the last calculation, as pairs of promotion id and description. */
    fun availableCoupons(): List<Pair<String?, String>> =
        discountCalculation.response?.couponList.orEmpty()
            .map { Pair(it.promId, pickByLanguage(it.couponDescriptionEn, it.couponDescriptionCn).orEmpty()) }

    /** How many times each promotion id is among the selected coupons. */
    fun selectedCouponCounts(): MutableMap<String?, Int> =
        selectedCoupons.orEmpty().groupingBy { it.first }.eachCount().toMutableMap()

    /** Applies the positions last picked in the coupon dialog, if any. */
    fun updateCouponSelection() {
        val positions = couponSelection.value ?: return
        val coupons = availableCoupons()
        selectedCoupons = positions.mapNotNull { coupons.getOrNull(it) }
    }

    /** Google Pay is offered only when the device can pay with it. */
    fun paymentMethods(context: Context, googlePayAvailable: Boolean): List<DimmableCheckBoxModel<PaymentMethod>> {
        val allowed = discountCalculation.response?.paymentMethods
        return listOf(PaymentMethod.CreditCard, PaymentMethod.Octopus, PaymentMethod.AliPay, PaymentMethod.PayMe, PaymentMethod.GooglePay)
            .filter { method -> allowed == null || allowed.any { it.equals(method.value, true) } }
            .filter { it != PaymentMethod.GooglePay || googlePayAvailable }
            .map { DimmableCheckBoxModel(message = context.getString(PreOrderCartViewModel.paymentMethodName(it)), data = it) }
    }

    /**
     * Sends the order when every line can be bought and a payment method is chosen (none is needed
     * for a free order); otherwise tells the page what is missing.
     */
    fun checkout() {
        val items = cartItems.value.orEmpty()
        if (items.isEmpty()) return
        if (items.any { it.validationState != EGiftingCartItemState.Valid }) {
            invalidItemMessage?.let { alertMessage.value = it }
            return
        }
        val free = isFreeOrder.value == true
        if (!free && selectedPaymentMethod == null) {
            paymentMethodRequired.value = Unit
            return
        }
        val request = EGiftingSubmitOrderRequest(
            MemberSession.member()?.mobilePhoneNo,
            if (free) PaymentMethod.ZeroDollar.value else selectedPaymentMethod?.value,
            selectedCoupons.orEmpty().mapNotNull { it.first },
            null
        )
        submitOrder.startRequest { APIManager.submitEGiftingOrder(request) }
    }

    /** Keeps what the payment page needs of the order just sent. */
    fun onOrderSubmitted(response: EGiftingDigitalEShopSubmitOrderResponse?) {
        paymentMethod = response?.paymentMethod
        MemberSession.setPaymentRef(response?.paymentRef)
    }

    /** Releases the stock held for an unfinished payment. */
    fun cancelPayment(paymentRef: String) {
        api.startRequest { APIManager.releaseElvaToStockByCancelPayment(paymentRef) }
    }

    private fun toCartItem(item: EGiftingDigitalEShopCartResponse.CartItem) = EGiftingCartItemModel(
        cartItemId = item.product.id,
        product = item.product,
        validationState = when {
            item.product.isOutOfStock -> EGiftingCartItemState.OutOfStock
            !item.isValid -> EGiftingCartItemState.InvalidProduct
            else -> EGiftingCartItemState.Valid
        },
        quantity = item.quantity
    )
}
