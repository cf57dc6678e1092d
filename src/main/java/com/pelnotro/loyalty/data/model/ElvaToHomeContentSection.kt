/*
 * Models the home screen's list as a closed set of section variants, each tied to a fixed integer
 * view type. The view type is exposed through MultiItemEntity, imported here under an alias, so a
 * multi-type list adapter can choose a layout for each section. Each variant carries its own
 * payload: banner images, one category with its product groups, or the "everyone is buying"
 * products.
 */
package com.pelnotro.loyalty.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

sealed class ElvaToHomeContentSection : ItemTypeProvider {
    companion object {
        /**
         * The three view types must stay distinct, because the adapter tells sections apart only
         * by this number.
         */
        const val VIEW_TYPE_BANNER = 1
        const val VIEW_TYPE_CATEGORY = 2
        const val VIEW_TYPE_EVERYONE_IS_BUYING = 3
    }

    data class BannerSection(
        val banners: List<GenericImageModel<ElvaToBanner>>
    ) : ElvaToHomeContentSection() {
        override val itemType: Int
            get() = VIEW_TYPE_BANNER
    }

    data class CategorySection(
        val category: InitElvaToCategory,
        val productGroup: List<ElvaToProductGroup>
    ) : ElvaToHomeContentSection() {
        override val itemType: Int
            get() = VIEW_TYPE_CATEGORY
    }

    data class EveryoneIsBuyingSection(
        val products: List<ElvaToProductGroup>
    ) : ElvaToHomeContentSection() {
        override val itemType: Int
            get() = VIEW_TYPE_EVERYONE_IS_BUYING
    }

    /**
     * Being abstract, this forces every variant to declare its own view type.
     */
    abstract override val itemType: Int
}
