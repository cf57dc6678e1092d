/*
 * Wraps a home page payload whose Data groups optional lists of events, banners, promotions,
 * stamps and gifts, each also reachable through a lowercase JvmName getter for Java callers.
 */
package com.pelnotro.loyalty.data.api.response

import com.pelnotro.loyalty.data.api.model.BannerModel
import com.pelnotro.loyalty.data.api.model.DrateTecModel
import com.pelnotro.loyalty.data.api.model.EventModel
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.data.api.model.PromotionModel

class HomePageResponse(
    val Data: APIData
) : BaseResponse() {
    @get:JvmName("data") val data get() = Data
    /**
     * Every list is nullable, so callers must handle a missing section apart from an empty one.
     */
    data class APIData(
        val Activities: List<EventModel>?,
        val Banners: List<BannerModel>?,
        val Promotions: List<PromotionModel>?,
        val Stamps: List<DrateTecModel>?,
        val Gifts : List<GiftModel>?
    ) {
        @get:JvmName("activities") val activities get() = Activities
        @get:JvmName("banners") val banners get() = Banners
        @get:JvmName("promotions") val promotions get() = Promotions
        @get:JvmName("stamps") val stamps get() = Stamps
        @get:JvmName("gifts") val gifts get() = Gifts
    }
}
