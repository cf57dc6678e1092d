/*
 * Routes a deep-link URL to a screen when the task is invoked as a plain function. The raw URL is
 * tested case-insensitively in a fixed order (stamp donation, activity, CitiPoints) and the first
 * match wins; anything else opens in a web view. An empty URL does nothing.
 */
package app.download

import android.net.Uri
import app.viewmodel.citiPointConversionConfigFetch
import app.viewmodel.CitiPointConversionConfigViewModel
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.HomeFragment
import java.util.Locale

class DeepLinkTask(
    private val url: String,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        if (url.isNotEmpty()) {
            // The whole URL is lowercased before parsing, so query keys must be looked up in
            // lowercase, and parameter values arrive lowercased too.
            val uri = Uri.parse(url.lowercase(Locale.ENGLISH))
            when {
                url.contains("eventType=stampDonation", ignoreCase = true) -> {
                   NavigationManager.navigateToDrateTecContainer()
                }

                url.contains("eventType=activity", ignoreCase = true) -> {
                    // A missing or non-numeric parameter becomes null and is passed on as null.
                    val activityId = uri.getQueryParameter("activityId".lowercase(Locale.ENGLISH))?.toIntOrNull()
                    val activityKind = uri.getQueryParameter("activityKind".lowercase(Locale.ENGLISH))?.toIntOrNull()
                    NavigationManager.toEventActivity(activityId, activityKind)
                }

                url.contains("eventType=citiPoints", ignoreCase = true) -> {
                    val fragment = activity.currentFragment
                    // Only acts while the home fragment is shown; from any other screen the link
                    // is dropped.
                    if (fragment is HomeFragment) {
                        val citiPointConfigViewModel = fragment.detailViewModel as CitiPointConversionConfigViewModel
                        citiPointConfigViewModel.configApi.startRequest(::citiPointConversionConfigFetch)
                    }
                }

                else -> {
                    NavigationManager.toWebView(url)
                }
            }
        }
    }
}
