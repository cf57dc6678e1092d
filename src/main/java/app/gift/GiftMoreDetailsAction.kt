package app.gift

import app.download.NavigationManager
import com.pelnotro.loyalty.data.api.model.GiftModel

/**
 * The "more details" button of the gift detail (kind 0, the only kind in use): opens the gift's
 * url in the web view. Nothing opens without a url.
 */
internal class GiftMoreDetailsAction(
    private val kind: Int,
    private val gift: GiftModel,
) : () -> Unit {
    override fun invoke() {
        val url = gift.url
        if (kind == 0 && !url.isNullOrBlank()) {
            NavigationManager.toWebView(url)
        }
    }
}
