package app.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.download.MemberSession
import app.ui.helpers.pickByLanguage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.ElvaToApiManager
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.request.ElvaToAddProductToCartRequest
import com.pelnotro.loyalty.data.api.request.ElvaToRemoveCartItemRequest
import com.pelnotro.loyalty.data.api.request.ElvaToSubmitOrderRequest
import com.pelnotro.loyalty.data.api.response.ElvaToCalculateDiscountResponse
import com.pelnotro.loyalty.data.api.response.ElvaToCartResponse
import com.pelnotro.loyalty.data.api.response.ElvaToProductActionResponse
import com.pelnotro.loyalty.data.api.response.ElvaToSubmitOrderResponse
import com.pelnotro.loyalty.data.model.DimmableCheckBoxModel
import com.pelnotro.loyalty.data.model.ElvaToCartItemState
import com.pelnotro.loyalty.data.model.ElvaToPickUpStoreState
import com.pelnotro.loyalty.data.model.enumeration.CartItemModel
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod
import okhttp3.ResponseBody
import kotlin.math.abs

/**
 * Cart of the pre-order event, scoped to the nested_nav_event_pre_order graph so the cart, the
 * pick-up info and the payment page share it. Loading the cart also recalculates the discounts,
 * and a changed item reloads the cart.
 */
class PreOrderCartViewModel : ViewModel() {

    /** The payment method picked on the cart page; null until one is checked. */
    var paymentMethod: PaymentMethod? = null

    /** The member coupons in use, as pairs of promotion id and description. */
    var selectedCoupons: List<Pair<String?, String>>? = null

    /** Positions in getMemberCoupons() picked in the coupon dialog, applied by updateSelectedCoupons. */
    private var pendingCouponPositions: List<Int>? = null

    val isProcessing = MutableLiveData(false)

    val loadCartResult = RestfulAPIWrapper<ElvaToCartResponse>(APITag.ElvaToCart, viewModelScope, false)
    val calculateDiscountResult = RestfulAPIWrapper<ElvaToCalculateDiscountResponse>(APITag.ElvaToCalculateDiscount, viewModelScope, false)
    val updateItemResult = RestfulAPIWrapper<ElvaToProductActionResponse>(APITag.ElvaToUpdateCartItem, viewModelScope, false, isSingleLiveEvent = true)
    val placeOrderResult = RestfulAPIWrapper<ElvaToSubmitOrderResponse>(APITag.ElvaToSubmitOrder, viewModelScope, false, isSingleLiveEvent = true)
    private val cancelPaymentResult = RestfulAPIWrapper<ResponseBody>(APITag.ReleaseElvaToStockByCancelGooglePayPayment, viewModelScope, false)

    /** The cart lines of the last loaded cart; a loaded cart also starts the discount calculation. */
    val cartItems: LiveData<List<CartItemModel>> = MediatorLiveData<List<CartItemModel>>().apply {
        addSource(loadCartResult.observable) { resources ->
            if (resources?.status == Status.SUCCESS) {
                value = resources.response.orEmpty().mapNotNull { toCartItem(it) }
                calculateDiscountResult.startRequest { APIManager.calculatesElvaToDiscount() }
            }
        }
    }

    /** Fires once each time a cart line was changed on the server. */
    val checkoutEvent: LiveData<Unit> = MediatorLiveData<Unit>().apply {
        addSource(updateItemResult.observable) { resources ->
            if (resources?.status == Status.SUCCESS) value = Unit
        }
    }

    val totalQuantity: Int
        get() = cartItems.value?.sumOf { it.quantity ?: 0 } ?: 0

    /** Units of lines that can not be ordered as they are. */
    val excludedQuantity: Int
        get() = cartItems.value
            ?.filter { it.validationState != ElvaToCartItemState.Valid }
            ?.sumOf { it.quantity ?: 0 } ?: 0

    fun loadCart() {
        loadCartResult.startRequest { APIManager.getElvaToCart() }
    }

    fun setProcessing(processing: Boolean) {
        isProcessing.value = processing
        if (processing) placeOrder()
    }

    fun onPlusClick(position: Int) {
        cartItems.value?.getOrNull(position)?.let { changeQuantity(it, 1) }
    }

    fun onMinusClick(position: Int) {
        cartItems.value?.getOrNull(position)?.let { changeQuantity(it, -1) }
    }

    /** Sends only the difference to the quantity in the cart. */
    fun onUpdateItemQty(position: Int, count: Int) {
        cartItems.value?.getOrNull(position)?.let { changeQuantity(it, count - (it.quantity ?: 0)) }
    }

    fun removeItem(position: Int) {
        cartItems.value?.getOrNull(position)?.let { item ->
            updateItemResult.startRequest {
                ElvaToApiManager.removeElvaToProductFromCart(ElvaToRemoveCartItemRequest(item.product.id, item.quantity, true))
            }
        }
    }

    private fun changeQuantity(item: CartItemModel, difference: Int) {
        val productId = item.product.id
        when {
            difference > 0 -> updateItemResult.startRequest {
                ElvaToApiManager.addElvaToProductToCart(ElvaToAddProductToCartRequest(productId, difference, false, null))
            }
            difference < 0 -> updateItemResult.startRequest {
                ElvaToApiManager.removeElvaToProductFromCart(ElvaToRemoveCartItemRequest(productId, -difference, false))
            }
        }
    }

    /** Google Pay is offered only when the device can pay with it and the server allows it. */
    fun getPaymentMethods(googlePayAvailable: Boolean, context: Context): List<DimmableCheckBoxModel<PaymentMethod>> {
        val allowed = calculateDiscountResult.response?.paymentMethods?.filterNotNull()
        return listOf(PaymentMethod.CreditCard, PaymentMethod.Octopus, PaymentMethod.AliPay, PaymentMethod.PayMe, PaymentMethod.GooglePay)
            .filter { method -> allowed == null || allowed.any { it.equals(method.value, true) } }
            .filter { it != PaymentMethod.GooglePay || (googlePayAvailable && calculateDiscountResult.response?.showGooglePay != false) }
            .map { DimmableCheckBoxModel(message = context.getString(paymentMethodName(it)), data = it) }
    }

    /** The member coupons of the last calculation, as pairs of promotion id and description. */
    fun getMemberCoupons(): List<Pair<String?, String>>? =
        calculateDiscountResult.response?.couponList
            ?.filterNotNull()
            ?.filter { !it.isPromoCode }
            ?.map { Pair(it.promId, pickByLanguage(it.couponDescriptionEn, it.couponDescriptionCn).orEmpty()) }

    /** How many times each promotion id is among the selected coupons. */
    fun getSelectedCouponCounts(): MutableMap<String?, Int> =
        selectedCoupons.orEmpty().groupingBy { it.first }.eachCount().toMutableMap()

    fun updatePromotionCouponList(selected: List<Int>) {
        pendingCouponPositions = selected
    }

    /** Applies the positions last picked in the coupon dialog, if any. */
    fun updateSelectedCoupons() {
        val positions = pendingCouponPositions ?: return
        val coupons = getMemberCoupons().orEmpty()
        selectedCoupons = positions.mapNotNull { coupons.getOrNull(it) }
        pendingCouponPositions = null
    }

    /** Promotion discounts as description and positive amount. */
    fun getPromotionDiscounts(): List<Pair<String, Double>> =
        calculateDiscountResult.response?.discountPromotionList
            ?.filterNotNull()
            ?.map { Pair(it.description.orEmpty(), abs(it.discountAmount ?: 0.0)) }
            ?: emptyList()

    /** Releases the stock held for an unfinished payment. */
    fun cancelPayment(paymentRef: String) {
        cancelPaymentResult.startRequest { APIManager.releaseElvaToStockByCancelPayment(paymentRef) }
    }

    private fun placeOrder() {
        val request = ElvaToSubmitOrderRequest(
            couponIds = selectedCoupons?.mapNotNull { it.first },
            paymentMethod = paymentMethod?.value,
            itemIds = cartItems.value?.filter { it.validationState == ElvaToCartItemState.Valid }?.mapNotNull { it.cartItemId },
            appliedPromoCode = null,
            gaParameter = null
        )
        placeOrderResult.startRequest { APIManager.submitElvaToOrder(request) }
    }

    /** Keeps the reference of the payment that was just started, for a later cancel. */
    fun onOrderPlaced(response: ElvaToSubmitOrderResponse?) {
        MemberSession.setPaymentRef(response?.paymentRef)
    }

    private fun toCartItem(info: ElvaToCartResponse.Info): CartItemModel? {
        val product = info.product ?: return null
        val storeState = when (info.storeNo) {
            null -> ElvaToPickUpStoreState.Empty
            0 -> ElvaToPickUpStoreState.Any
            else -> ElvaToPickUpStoreState.Selected(pickByLanguage(info.addressEn, info.addressCn), info.storeNo)
        }
        val state = when {
            info.isValidProduct == false -> ElvaToCartItemState.InvalidProduct
            (product.inventory ?: 0) < (info.quantity ?: 0) -> ElvaToCartItemState.OutOfStock
            storeState == ElvaToPickUpStoreState.Empty && info.actualPickUpDateStart.isNullOrEmpty() -> ElvaToCartItemState.MissPickUpInfo
            info.isValidPickUpDate == false -> ElvaToCartItemState.InvalidPickUpDate
            info.isValid == false -> ElvaToCartItemState.Uninitialized
            else -> ElvaToCartItemState.Valid
        }
        return CartItemModel(
            cartItemId = product.id,
            product = product,
            pickUpStoreState = storeState,
            actualPickUpDateStart = info.actualPickUpDateStart,
            actualPickUpDateEnd = info.actualPickUpDateEnd,
            validationState = state,
            quantity = info.quantity
        )
    }

    companion object {
        fun paymentMethodName(method: PaymentMethod) = when (method) {
            PaymentMethod.Octopus -> R.string.pre_order_receipt_octopus_pay
            PaymentMethod.AliPay -> R.string.pre_order_receipt_alipay_pay
            PaymentMethod.GooglePay -> R.string.pre_order_receipt_google_pay
            PaymentMethod.PayMe -> R.string.pre_order_receipt_payme_pay
            else -> R.string.pre_order_receipt_credit_card
        }
    }
}
