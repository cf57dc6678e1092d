/*
 * Handles a tap on a carousel banner. It wraps the stored position onto the banner list and reads
 * that BannerModel. When the banner has a redirect URL, it picks a destination by matching
 * substrings of the URL, case-insensitively, in a fixed order. Product, category and brand targets
 * and the citiPoints event open nothing. Whenever a carousel is set, the carousel listener's
 * onBannerClick runs at the end.
 */
package app.adapter

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import app.download.NavigationManager
import app.download.SessionState
import com.pelnotro.loyalty.data.api.model.BannerModel
import java.util.Locale

class BannerClickListener(

    val adapter: BannerCarouselAdapter,

    val position: Int

) : View.OnClickListener {

    override fun onClick(v: View?) {

        // Without a carousel there is no banner list or listener to use, so the tap is ignored.
        adapter.carousel ?: return


        val carousel = adapter.carousel!!
        // The index comes from adapter.items but is used on carousel.banners, so both lists must
        // hold the same banners in the same order.
        val adapterPosition = position % adapter.items.size

        val data = carousel.banners[adapterPosition] as BannerModel


        if (!(data.landToCategoryId == 0 && data.landToProductId == 0)) {

            if (data.landToProductId != 0 && data.landToProductId != null) {

                // product targets open nothing from the banner

            } else if (data.landToCategoryId != 0 && data.landToCategoryId != null && data.landToCategoryId != null) {

                // category targets open nothing from the banner

            }
        }

        if (data.landToBrandId != 0 && data.landToBrandId != null && data.landToBrandId != null) {

            // brand targets open nothing from the banner

        }

        if (!data.redirectUrl.isNullOrEmpty()) {

            val redirectUrl = data.redirectUrl ?: ""

            // The lowercased copy is only used to read query parameters, which is why the
            // parameter names are lowercased below. The branches test and pass on the unchanged
            // string.
            val uri = Uri.parse(redirectUrl.lowercase(Locale.ENGLISH))

            // Order matters here: "eventtype=activity" also contains "type=", so the generic
            // "type=" test must stay after the specific ones.
            if (redirectUrl.contains("webgame", true)) {

                // Logged-in users get the in-app web view. Others get the URL opened by another
                // app through ACTION_VIEW, and a toast is shown if starting it throws.
                if (SessionState.isLoggedIn()) {

                    NavigationManager.toWebView(redirectUrl)

                } else {

                    try {

                        Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)).apply {
                            carousel.view.context?.startActivity(this)
                        }

                    } catch (e: Exception) {

                        // A duration of 1 is Toast.LENGTH_LONG.
                        Toast.makeText(
                            carousel.view.context, "Unable to Connect Try Again...",
                            1
                        ).show()
                        e.printStackTrace()
                    }

                }
            } else if (redirectUrl.contains("eventtype=stampdonation", true)) {

                NavigationManager.navigateToDrateTecContainer()

            } else if (redirectUrl.contains("eventtype=activity", true)) {

                // A missing or non-numeric activityId becomes -1, while a missing activityKind
                // stays null.
                val activityId: Int =
                    uri.getQueryParameter("activityId".lowercase(Locale.ENGLISH))
                        ?.toIntOrNull() ?: -1

                val activityKind: Int? =
                    uri.getQueryParameter("activityKind".lowercase(Locale.ENGLISH))
                        ?.toIntOrNull()

                NavigationManager.toEventActivity(activityId, activityKind)
            } else if (redirectUrl.contains("eventtype=citiPoints", true)) {

                // no destination for this event type

            } else if (redirectUrl.contains("type=", true)) {
                NavigationManager.toDeepLink(redirectUrl)

            } else {
                NavigationManager.toWebView(redirectUrl)
            }

        }
        // This runs even when no destination was opened or there was no redirect URL.
        carousel.listener.onBannerClick()
    }

}
