package ui.promo

import app.download.NavigationManager
import com.pelnotro.loyalty.data.api.model.PromotionModel
import com.pelnotro.loyalty.ui.fragment.promo.PromoDetailFragment

/**
 * Opens the promotion's details url right away, for a detail screen opened with "isMore". Nothing
 * opens without a promotion or with a blank url.
 */
class PromoMoreDetailsAction(
    private val promotion: PromotionModel?,
    private val fragment: PromoDetailFragment,
) : () -> Unit {
    override fun invoke() {
        val url = promotion?.url
        if (!url.isNullOrBlank() && fragment.isAdded) {
            NavigationManager.toWebView(url)
        }
    }
}
