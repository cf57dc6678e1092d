package extensions

import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient
import org.json.JSONObject

/**
 * Asks Google Pay whether it can pay. Exactly one of the callbacks runs once the answer is known;
 * a missing request or a failed check counts as not ready.
 */
fun checkReadyToPay(
    paymentsClient: PaymentsClient,
    request: JSONObject?,
    onReady: () -> Unit,
    onNotReady: () -> Unit
) {
    if (request == null) {
        onNotReady()
        return
    }
    paymentsClient.isReadyToPay(IsReadyToPayRequest.fromJson(request.toString())).addOnCompleteListener { task ->
        if (task.isSuccessful && task.result == true) onReady() else onNotReady()
    }
}
