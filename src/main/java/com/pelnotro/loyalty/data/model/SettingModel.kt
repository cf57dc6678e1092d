/*
 * Pairs a SettingType with an item type for a multi-item adapter. ViewType names the ints 0 and 1
 * as CLICK and SWITCH.
 */
package com.pelnotro.loyalty.data.model

import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider
import com.pelnotro.loyalty.data.model.enumeration.SettingType

class SettingModel(
    var data: SettingType,
    override val itemType: Int,
) : ItemTypeProvider {

    enum class ViewType(val value: Int) {
        CLICK(0), SWITCH(1)
    }
}
