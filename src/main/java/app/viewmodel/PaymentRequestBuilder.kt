/*
 * Builds the Google Pay request JSON for a card payment, creates the production payments client,
 * and asks the server to release held stock when a Google Pay payment is cancelled. Each request
 * builder starts from its own copy of the base object and adds the card method.
 * buildTransactionRequest also adds tokenization, the HKD price, merchant info and a required HK
 * shipping address, while buildCheckoutRequest adds only merchant info. Both return null on
 * JSONException. The release call runs through a wrapper tied to this model's scope.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.model.enumeration.GooglePayResult
import app.download.ChangeOnceLiveData
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PaymentRequestBuilder : ViewModel() {

    companion object {
        fun createPaymentsClient(activity: FragmentActivity): PaymentsClient {
            val builder = Wallet.WalletOptions.Builder()
            // The production environment makes the client work against live Google Pay rather than
            // the test environment.
            builder.setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            return Wallet.getPaymentsClient(activity, builder.build())
        }
    }

    val payResult = ChangeOnceLiveData<GooglePayResult?>()

    /** The Google Pay client of [activity] (createPaymentsClient), for a payment web view. */
    fun initializeGooglePay(activity: FragmentActivity): PaymentsClient = createPaymentsClient(activity)

    /**
     * Both builders add keys to their own copy of this instance, so keys put by an earlier call
     * do not stay in later results.
     */
    private val baseRequest = JSONObject().apply {
        this.put("apiVersion", 2)
        this.put("apiVersionMinor", 0)
    }

    private val allowedCardNetworks = JSONArray(listOf("AMEX", "DISCOVER", "INTERAC", "JCB", "MASTERCARD", "VISA"))

    private val allowedAuthMethods = JSONArray(listOf("CRYPTOGRAM_3DS"))

    /**
     * The same instance is put into every request built, so changing it after a build also changes
     * that earlier result.
     */
    private val merchantInfo = JSONObject().put("merchantName", "Sample Mart")

    private val paymentApi = RestfulAPIWrapper<ResponseBody>(APITag.ReleaseElvaToStockByCancelGooglePayPayment, viewModelScope, false)

    /**
     * Releases the e-shop stock held for a Google Pay payment the user cancelled
     * (GET /Payment/Action with the cancel code).
     */
    fun startReleaseElvaToStockByCancelGooglePayPayment(paymentRef: String) {
        paymentApi.startRequest { APIManager.releaseElvaToStockByCancelPayment(paymentRef) }
    }

    /** Card payment method */
    private fun buildCardPaymentMethod() = JSONObject().apply {
        put("type", "CARD")
        put("parameters", JSONObject().apply {
            put("allowedAuthMethods", allowedAuthMethods)
            put("allowedCardNetworks", allowedCardNetworks)
            put("billingAddressRequired", true)
            put("billingAddressParameters", JSONObject().apply {
                put("format", "FULL")
            })
        })
    }

    /**
     * Adds tokenization on top of the card method. Only buildTransactionRequest uses this;
     * buildCheckoutRequest takes the card method without it.
     */
    private fun buildPaymentMethod() = buildCardPaymentMethod().apply {
        put("tokenizationSpecification", JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            put("parameters", JSONObject(mapOf("gateway" to "mpgs", "gatewayMerchantId" to "YOUR_GATEWAY_MERCHANT_ID")))
        })
    }

    /** Transaction information */
    fun buildTransactionRequest(price: String): JSONObject? {
        // Any JSONException raised while copying or building returns null, so callers must handle
        // a null request.
        return try {
            // Copying through toString and parsing gives a fresh object, so the puts below never
            // reach baseRequest.
            JSONObject(baseRequest.toString()).apply {
                put("allowedPaymentMethods", JSONArray().put(buildPaymentMethod()))
                put("transactionInfo", JSONObject().apply {
                    // The price is sent exactly as given, for example "120.00", and the FINAL
                    // status marks it as the exact total.
                    put("totalPrice", price)
                    put("totalPriceStatus", "FINAL")
                    put("countryCode", "HK")
                    put("currencyCode", "HKD")
                })
                put("merchantInfo", merchantInfo)

                put("shippingAddressParameters", JSONObject().apply {
                    put("phoneNumberRequired", false)
                    put("allowedCountryCodes", JSONArray(listOf("HK")))
                })
                // A shipping address is required. The parameters above limit it to HK and ask for
                // no phone number.
                put("shippingAddressRequired", true)
            }
        } catch (e: JSONException) {
            null
        }
    }

    fun buildCheckoutRequest(): JSONObject? {
        return try {
            JSONObject(baseRequest.toString()).apply {
                put("allowedPaymentMethods", JSONArray().put(buildCardPaymentMethod()))
                put("merchantInfo", merchantInfo)
            }
        } catch (e: JSONException) {
            null
        }
    }
}
