/*
 * Sends a Google Pay payload to pay an order. The payload is UTF-8 encoded, Base64 encoded without
 * line breaks and sent with the fixed method "googlepay", plus currency and orderId from
 * paymentModel's paymentModel; both are null when that model is null.
 */
package app.viewmodel

import android.util.Base64
import com.pelnotro.loyalty.data.api.response.SmartPaymentResponse
import retrofit2.Response
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.SmartPaymentRequest
import java.io.UnsupportedEncodingException

/**
 * Smart payment request fn
 *
 * @property paymentModel SmartPaymentViewModel
 * @property payload String?
 * @constructor
 */
class SmartPaymentRequestFn(private val paymentModel: SmartPaymentViewModel, private val payload: String?) : suspend () -> Response<SmartPaymentResponse> {
  /** For Java callers that also pass a (unused) continuation. */
  constructor(paymentModel: SmartPaymentViewModel, payload: String?, @Suppress("UNUSED_PARAMETER") continuation: Any?) : this(paymentModel, payload)

  /**
   * Invoke suspend
   */
  override suspend operator fun invoke(): Response<SmartPaymentResponse> {
    val currency = paymentModel.paymentModel?.currency
    // A null payload does not fail the call: it is sent as the encoding of zero bytes.
    val googlePayData = payload ?: ""
    var data = ByteArray(0)
    try {
      data = googlePayData.toByteArray(charset("UTF-8"))
    } catch (e: UnsupportedEncodingException) {
      e.printStackTrace()
    }
    // For example, payload "ab" becomes bytes 0x61 0x62 and is sent as "YWI=".
    val base64Payload: String = Base64.encodeToString(data, Base64.NO_WRAP)
    val orderId = paymentModel.paymentModel?.orderId

    return APIManager
            .payWithSmartPayment(
                SmartPaymentRequest(
                    currency,
                    "googlepay",
                    base64Payload,
                    orderId))
  }
}
