/*
 * Names four drawer menu lists, one root list and three sub-lists, as singleton keys.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class MenuList {
    object LeftDrawerList : MenuList()
    object LeftDrawerTutorialList : MenuList()
    object LeftDrawerSettingList : MenuList()
    object LeftDrawerAboutUsList : MenuList()
}
