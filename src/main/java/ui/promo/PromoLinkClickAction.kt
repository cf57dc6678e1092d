package ui.promo

import app.download.NavigationManager
import com.pelnotro.loyalty.data.api.model.PromotionModel
import com.pelnotro.loyalty.ui.fragment.promo.PromoDetailFragment

/**
 * The promotion's "more details" button: opens its url in the web view. A blank url opens
 * nothing.
 */
class PromoLinkClickAction(
    private val promotion: PromotionModel,
    private val fragment: PromoDetailFragment,
) : () -> Unit {
    override fun invoke() {
        val url = promotion.url
        if (!url.isNullOrBlank() && fragment.isAdded) {
            NavigationManager.toWebView(url)
        }
    }
}
