package gift

import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetHomeFestiveUIResponse

/**
 * Picks the e-coupon background of the festive UI for the gift list; null without a response.
 */
class BackgroundImageLoader : (GetHomeFestiveUIResponse?) -> String? {
    override fun invoke(response: GetHomeFestiveUIResponse?): String? = response?.myeCouponBackground
}
