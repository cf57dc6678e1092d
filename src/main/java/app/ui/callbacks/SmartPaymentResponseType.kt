/*
 * A Gson TypeToken that carries the full SmartPaymentResponse type for deserialization.
 */
package app.ui.callbacks

import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse
import com.google.gson.reflect.TypeToken

class SmartPaymentResponseType : TypeToken<SmartPaymentResponse>()
