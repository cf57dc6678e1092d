package ui.promo

import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetHomeFestiveUIResponse

/**
 * Picks the latest-promotion background of the festive UI; null without a response.
 */
class PromoBackgroundLoader : (GetHomeFestiveUIResponse?) -> String? {
    override fun invoke(response: GetHomeFestiveUIResponse?): String? = response?.latestPromotionBackground
}
