/*
 * Acts on the splash screen's two-button result. The top button opens the store page and closes
 * the activity. The bottom button continues into the app, checking the saved member token first
 * when there is one.
 */
package app.callbacks2

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.download.MemberSession
import app.viewmodel.checkTokenFetch
import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse
import com.pelnotro.loyalty.ui.activity.SplashActivity

class SplashButtonResultListener(
    val activity: SplashActivity
) : FragmentResultListener {

    override fun onFragmentResult(s: String, bundle: Bundle) {
        val topButton =
            bundle.getBoolean("BUNDLE_KEY_TOP_BUTTON")
        val bottomButton =
            bundle.getBoolean("BUNDLE_KEY_BOTTOM_BUTTON")
        // The top button is checked first, so if both flags are true only it takes effect; if
        // neither is true, nothing happens.
        if (topButton) {
            activity.openPlayStore()
            activity.finish()
            return
        }
        if (bottomButton) {
            val token = MemberSession.getMemberToken()
            if (token != null) {
                activity.viewModel.loginWrapper.startRequest { checkTokenFetch(token) }
            } else activity.navigateToMain(null as PendingPrizeResponse?)
        }
    }
}
