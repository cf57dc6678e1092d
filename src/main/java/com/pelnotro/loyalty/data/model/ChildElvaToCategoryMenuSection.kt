/*
 * Defines the two row kinds of a child category menu list, each reporting a fixed itemType so a
 * multi-type adapter can choose a layout.
 */
package com.pelnotro.loyalty.data.model

import com.pelnotro.loyalty.data.api.model.ElvaToCategory
import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

sealed class ChildElvaToCategoryMenuSection : ItemTypeProvider {

    data class HeaderSection(val title: String) : ChildElvaToCategoryMenuSection() {
        override val itemType: Int
            get() = VIEW_TYPE_HEADER
    }

    data class ChildCategorySection(val category: ElvaToCategory.Item) : ChildElvaToCategoryMenuSection() {
        override val itemType: Int
            get() = VIEW_TYPE_CATEGORY
    }

    /**
     * Distinct view type ids: headers are 1, categories are 2.
     */
    companion object {
        const val VIEW_TYPE_HEADER = 1
        const val VIEW_TYPE_CATEGORY = 2
    }
}
