/*
 * Routes a redirect link by checking substrings of the URL in a fixed order, where the first match
 * wins: web game, stamp donation, activity, CitiPoints, web event, any link with type=, and
 * otherwise a web view. CitiPoints links reach onCitiPointsRequested, which does nothing here, so
 * subclasses decide what happens.
 */
package app.download

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Locale

open class LinkRouter(
    open val context: Context
) {

    companion object {
        /** Returns true when [value] is set and non-zero. */
        fun hasValue(value: Int?): Boolean = value != null && value != 0
    }

    /** Dispatches a raw link (deep‑link or web link) to the appropriate navigation action. */
    fun handleUrl(redirectUrl: String) {
        when {
            // Web game links open in the app only for logged-in users. Otherwise they go to
            // whatever external app handles the URL, and a failure to start one, such as no
            // handler, is only printed.
            redirectUrl.contains("webgame", ignoreCase = true) -> {
                if (SessionState.isLoggedIn()) {
                    NavigationManager.toWebView(redirectUrl)
                } else {
                    try {
                        context.startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(redirectUrl)
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            redirectUrl.contains("eventType=stampDonation", ignoreCase = true) -> {
                NavigationManager.navigateToDrateTecContainer()
            }

            redirectUrl.contains("eventType=activity", ignoreCase = true) -> {
                // Lowercasing the whole URL makes its query keys lowercase, so the looked-up names
                // are lowercased to match.
                val uri = Uri.parse(redirectUrl.lowercase(Locale.ENGLISH))
                val activityId =
                    uri.getQueryParameter("activityId".lowercase(Locale.ENGLISH))?.toIntOrNull() ?: -1
                val activityKind =
                    uri.getQueryParameter("activityKind".lowercase(Locale.ENGLISH))?.toIntOrNull()
                NavigationManager.toEventActivity(activityId, activityKind)
            }

            redirectUrl.contains("eventType=citiPoints", ignoreCase = true) -> {
                onCitiPointsRequested()
            }
            // Web events and the gifting mini-site (eventType=web) are toWebView's to route.
            redirectUrl.contains("eventType=web", ignoreCase = true) -> {
                NavigationManager.toWebView(redirectUrl)
            }
            // Checked after the eventType cases, and "eventType=" itself contains "type=" ignoring
            // case, so any link with an eventType not matched above lands here.
            redirectUrl.contains("type=", ignoreCase = true) -> {
                NavigationManager.toDeepLink(redirectUrl)
            }
            else -> {
                NavigationManager.toWebView(redirectUrl)
            }
        }
    }

    /** Hook for subclasses to handle CitiPoints links. */
    open fun onCitiPointsRequested() {  }
}
