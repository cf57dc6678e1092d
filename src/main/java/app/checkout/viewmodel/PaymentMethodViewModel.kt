/*
 * Keeps the checkout's payment-method state in one LiveData, published under two names. Each
 * update replaces the value with a copy that changes one field, so observers see every change as a
 * new value.
 */
package app.checkout.viewmodel

import androidx.lifecycle.MutableLiveData

import app.base.BaseViewModel

import com.pelnotro.loyalty.data.model.ElvaToCheckoutPaymentMethodState
import com.pelnotro.loyalty.data.model.enumeration.PaymentMethod

class PaymentMethodViewModel : BaseViewModel() {
    
    private val _paymentMethodState = MutableLiveData<ElvaToCheckoutPaymentMethodState>(
        ElvaToCheckoutPaymentMethodState()
    )
    val paymentMethodStateData: MutableLiveData<ElvaToCheckoutPaymentMethodState> = _paymentMethodState
    /** The same LiveData, under the name the checkout screens use. */
    val paymentMethodState: MutableLiveData<ElvaToCheckoutPaymentMethodState> = _paymentMethodState

    /** A null method clears the selection. */
    fun selectPaymentMethod(paymentMethod: PaymentMethod?) {
        val current = _paymentMethodState.value
        // If the current value is null, the copy is null too, so the state stays null.
        _paymentMethodState.value = current?.copy(selectedPaymentMethod = paymentMethod)
    }

    fun setGooglePayAvailable(available: Boolean) {
        _paymentMethodState.value = _paymentMethodState.value?.copy(isGooglePlayAvailable = available)
    }
}
