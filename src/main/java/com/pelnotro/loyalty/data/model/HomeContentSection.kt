/*
 * Models home-screen content as sections, each wrapping a list of one kind of API model. Each
 * subclass passes a fixed constant up as itemType, the value the aliased MultiItemEntity interface
 * exposes so a multi-type list adapter can pick a layout per section.
 */
package com.pelnotro.loyalty.data.model

import com.pelnotro.loyalty.data.api.model.BannerModel
import com.pelnotro.loyalty.data.api.model.DrateTecModel
import com.pelnotro.loyalty.data.api.model.EventModel
import com.pelnotro.loyalty.data.api.model.GiftModel
import com.pelnotro.loyalty.data.api.model.PromotionModel

import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

sealed class HomeContentSection(override val itemType: Int) : ItemTypeProvider {
    /**
     * The five values are distinct; a new section needs its own unused value so its itemType does
     * not collide with an existing layout.
     */
    companion object {
        const val VIEW_TYPE_BANNER = 1
        const val VIEW_TYPE_PROMOTION = 2
        const val VIEW_TYPE_STAMP = 3
        const val VIEW_TYPE_GIFT = 4
        const val VIEW_TYPE_EVENT = 5
    }

    data class BannerSection(
        val banners: List<GenericImageModel<BannerModel>>
    ) : HomeContentSection(VIEW_TYPE_BANNER)

    data class PromotionSection(
        val promotions: List<PromotionModel>
    ) : HomeContentSection(VIEW_TYPE_PROMOTION)

    data class StampSection(
        val stamps: List<DrateTecModel>
    ) : HomeContentSection(VIEW_TYPE_STAMP)

    data class GiftSection(
        val gifts: List<GiftModel>
    ) : HomeContentSection(VIEW_TYPE_GIFT)

    data class EventSection(
        val activities: List<EventModel>
    ) : HomeContentSection(VIEW_TYPE_EVENT)
}
