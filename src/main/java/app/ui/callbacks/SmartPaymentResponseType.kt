package app.ui.callbacks

import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse
import com.google.gson.reflect.TypeToken as a_2

/**
 * As a subclass, its generic superclass keeps SmartPaymentResponse despite erasure.
 */
class SmartPaymentResponseType : a_2<SmartPaymentResponse>()
