package app.ui.callbacks

import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse
import com.google.gson.reflect.TypeToken

/**
 * A Gson type token that captures SmartPaymentResponse as a reflective Type for parsing.
 */
class SmartPaymentResponseType2 : TypeToken<SmartPaymentResponse>()
