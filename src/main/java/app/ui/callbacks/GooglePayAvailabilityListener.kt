/*
 * Turns the result of a Google Pay availability task into exactly one of two callbacks. A true
 * result runs onSuccess, and a false result or an ApiException runs onFailure, with each outcome
 * logged.
 */
package app.ui.callbacks

import com.pelnotro.loyalty.ui.fragment.GiftingMiniSiteFragment
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.ui.helpers.logJson

class GooglePayAvailabilityListener(val fragment: GiftingMiniSiteFragment,
                                    val onSuccess: () -> Any?,
                                    val onFailure: () -> Any?) : OnCompleteListener<Boolean> {

    override fun onComplete(completedTask: Task<Boolean>) {
        try {
            // getResult rethrows the task's failure when it is an ApiException. Only that type is
            // caught below.
            val result = completedTask.getResult(ApiException::class.java)
            "checkGooglePayAvailability result : $result".logJson(fragment)
            if (result) {
                onSuccess()
            } else {
                onFailure()
            }
        } catch (exception: ApiException) {
            "checkGooglePayAvailability exception : ${exception.localizedMessage}".logJson(fragment)
            onFailure()
        }
    }
}
