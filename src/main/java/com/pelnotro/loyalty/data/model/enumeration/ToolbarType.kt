/*
 * Toolbar variants grouped into main, back, divider, ElvaTo and payment result families; the
 * sealed nesting lets a when match a whole family or a single object.
 */
package com.pelnotro.loyalty.data.model.enumeration

sealed class ToolbarType {
    sealed class Main : ToolbarType() {
        object LoginOrRegister : Main()
        object Menu : Main()
        object PointInfoMain : Main()
        object MemberQRCode : Main()
        object Redeem : Main()
        object MemberPrivileges : Main()
        /**
         * Main.ElvaTo is a single object and is separate from the ElvaTo family below, so a check
         * for one does not match the other.
         */
        object ElvaTo : Main()
    }

    sealed class Back : ToolbarType() {
        object Back : Main()
    }

    object Divider : ToolbarType()

    /**
     * ElvaTo.Back is a different object from Back.Back, so checks must name the full path.
     */
    sealed class ElvaTo : ToolbarType() {
        object Back : ElvaTo()
        object OrderHistory : ElvaTo()
        object ShoppingCart : ElvaTo()
        object ProductCategory : ElvaTo()
        object Search : ElvaTo()
        object Restock : ElvaTo()
        object Favorite : ElvaTo()
    }

    sealed class PaymentResult : ToolbarType() {
        object Home : PaymentResult()
    }
}
