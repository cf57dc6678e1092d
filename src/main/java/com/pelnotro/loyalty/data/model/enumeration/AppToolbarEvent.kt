/*
 * Names the distinct actions a toolbar can report, one constant each.
 */
package com.pelnotro.loyalty.data.model.enumeration

enum class AppToolbarEvent {
    MENU,
    BACK,
    INBOX,
    SHARE,
    CLOSE,
    CLOSE_LEFT_MENU,
    CART
}
