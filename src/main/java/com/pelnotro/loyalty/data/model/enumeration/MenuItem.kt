/*
 * Models the rows of a multi-type list. Each subclass is one row kind and reports a fixed
 * view-type number through MultiItemEntity, which multi-type adapters read to pick a layout.
 * Tappable rows carry a MenuItemId, while Divider, Back and SectionHeader hold only display data.
 */
package com.pelnotro.loyalty.data.model.enumeration

import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

sealed class MenuItem : ItemTypeProvider {

    abstract override val itemType: Int

    /**
     * Neither title field is required here, so a row may carry both, one or none of them.
     */
    data class Title(
        val id: MenuItemId,
        val titleResId: Int? = null,
        val titleString: String? = null
    ) : MenuItem() {
        override val itemType: Int get() = VIEW_TYPE_TITLE
    }

    data class IconTitle(
        val id: MenuItemId,
        val titleResId: Int,
        val iconResId: Int
    ) : MenuItem() {
        override val itemType: Int get() = VIEW_TYPE_ICON_TITLE
    }

    data class TitleSwitcher(
        val id: MenuItemId,
        val titleResId: Int,
        val isChecked: Boolean
    ) : MenuItem() {
        override val itemType: Int get() = VIEW_TYPE_TITLE_SWITCHER
    }

    data class Divider(val heightInDp: Int) : MenuItem() {
        override val itemType: Int get() = VIEW_TYPE_DIVIDER
    }

    object Back : MenuItem() {
        override val itemType: Int get() = VIEW_TYPE_BACK
    }

    data class SectionHeader(val titleResId: Int) : MenuItem() {
        override val itemType: Int get() = VIEW_TYPE_SECTION_HEADER
    }

    companion object {
        /**
         * Keep these numbers distinct: subclasses sharing a number would share a layout.
         */
        const val VIEW_TYPE_TITLE = 1
        const val VIEW_TYPE_ICON_TITLE = 2
        const val VIEW_TYPE_TITLE_SWITCHER = 3
        const val VIEW_TYPE_DIVIDER = 4
        const val VIEW_TYPE_BACK = 5
        const val VIEW_TYPE_SECTION_HEADER = 6
    }
}
