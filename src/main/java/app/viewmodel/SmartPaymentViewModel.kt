package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse
import com.pelnotro.loyalty.data.model.enumeration.PaymentDialogType
import com.pelnotro.loyalty.data.model.js.PaymentJSModel

class SmartPaymentViewModel : BaseViewModel() {
    /**
     * isSingleLiveEvent is on here, as for login and the Citi config call.
     */
    @JvmField val smartPaymentApi = APIWrapper<SmartPaymentResponse>(
        APITag.SmartPayment,
        viewModelScope,
        false,
        isSingleLiveEvent = true
    )

    /** The same wrapper, under the name the e-gifting payment result observer uses. */
    @JvmField val requestHandler = smartPaymentApi

    /**
     * Starts as null, which means no payment dialog has been chosen yet.
     */
    private val _paymentDialogType = MutableLiveData<PaymentDialogType?>(null)
    val paymentDialogType = _paymentDialogType
    val paymentDialogTypeLive get() = paymentDialogType

    var paymentModel: PaymentJSModel? = null

    fun startSmartPayment() {
        // Each call starts a new request that is given this view model.
        smartPaymentApi.startRequest(SmartPaymentRequestFn(this, ""))
    }
}
