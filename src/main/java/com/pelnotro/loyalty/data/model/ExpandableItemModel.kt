/*
 * Base for two-level list items: a Root or Sub view type, untyped data, an expanded flag and child
 * items.
 */
package com.pelnotro.loyalty.data.model

abstract class ExpandableItemModel {

    abstract val viewType: ViewType
    abstract val data: Any?

    var isExpanded = false

    sealed class ViewType(val value: Int) {
        object Root : ViewType(0)
        object Sub : ViewType(1)
    }

    var child = mutableListOf<ExpandableItemModel>()
}
