/*
 * Drawer menu entry wrapping a DrawerType, shown by default as a root-level expandable item.
 */
package com.pelnotro.loyalty.data.model

import com.pelnotro.loyalty.data.model.enumeration.DrawerType

class MenuModel(
    override var data: DrawerType,
    override val viewType: ExpandableItemModel.ViewType = ExpandableItemModel.ViewType.Root
) : ExpandableItemModel()
