package app.ui.helpers

import app.callbacks.FragmentActionInvoker
import app.callbacks.ViewActionInvoker
import elvato.ElvaToCheckoutFragment
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Listens to Google Pay availability check task completion.
 *
 * Handles:
 * - Successful check with true/false result
 * - API exceptions thrown by the availability check
 *
 * @param fragment The fragment to check if added before invoking callbacks
 * @param onAvailable Callback when Google Pay is available
 * @param onUnavailable Callback when Google Pay is not available
 */
internal class GooglePayCheckListener(
    val fragment:ElvaToCheckoutFragment,
    val onAvailable:ViewActionInvoker,
    val onUnavailable:FragmentActionInvoker
):OnCompleteListener<Boolean> {

    override fun onComplete(completedTask:Task<Boolean>) {
        try {
            // getResult with ApiException rethrows that exception so the catch below sees it; any
            // other failure in the task propagates out of onComplete.
            val available = completedTask.getResult(ApiException::class.java)
            logJson("checkGooglePayAvailability result : $available", fragment)

            if (available) {
                // Callbacks run only while the fragment is attached, so a result arriving after it
                // is removed does nothing.
                if (fragment.isAdded) {
                    onAvailable.invoke()
                }
            } else {
                if (fragment.isAdded) {
                    onUnavailable.invoke()
                }
            }
        } catch (e:ApiException) {
            // This path reports unavailable only while the fragment is attached.
            logJson("checkGooglePayAvailability exception : ${e.localizedMessage}", fragment)
            if (fragment.isAdded) {
                onUnavailable.invoke()
            }
        }
    }
}
