package kakao.ui

import app.ui.helpers.logJson
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderDetailFragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.common.api.ApiException

class GooglePayCheckListener(
    private val fragment: KakaoPreOrderDetailFragment,
    private val onAvailable: OnGooglePayAvailable,
    private val onUnavailable: OnGooglePayUnavailable
) : OnCompleteListener<Boolean> {

    /** Google Pay 가용성 확인 콜백. */
    override fun onComplete(task: Task<Boolean>) {
        try {
            // Only an ApiException failure falls back to onUnavailable. Any other task failure is thrown out
            // of onComplete.
            val available = task.getResult(ApiException::class.java)
            logJson("checkGooglePayAvailability result : $available", fragment)
            if (available) onAvailable() else onUnavailable()
        } catch (e: ApiException) {
            logJson("checkGooglePayAvailability exception : ${e.localizedMessage}", fragment)
            onUnavailable()
        }
    }
}
