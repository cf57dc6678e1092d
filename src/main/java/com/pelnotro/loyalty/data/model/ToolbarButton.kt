/*
 * Models the buttons a toolbar can show as one closed set of variants, each carrying a ToolbarType
 * and a drawable resource id. Most variants fix both values through defaults, while VIPQRCode,
 * Image and ImageText take them from the caller, and ImageText also carries text and display
 * options.
 */
package com.pelnotro.loyalty.data.model

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType

sealed class ToolbarButton {
    abstract val type: ToolbarType
    /**
     * ElvaToBack, Divider, ElvaTo and PointInfoMain default this to 0.
     */
    abstract val imageResId: Int

    data class ElvaToBack(
        override val type: ToolbarType = ToolbarType.ElvaTo.Back,
        override val imageResId: Int = 0
    ) : ToolbarButton()


    data class VIPQRCode(
        override val type: ToolbarType,
        override val imageResId: Int,
    ) : ToolbarButton()

    /**
     * Because counter is a var, changing it alters this instance in place, and it also changes
     * this instance's equals and hashCode results.
     */
    data class ImageText(
        override val type: ToolbarType,
        override val imageResId: Int,
        val textResId: Int,
        val iconSizeDp: Float? = null,
        val textSizeSp: Float? = null,
        var counter: Int? = null
    ) : ToolbarButton()

    data class Image(
        override val type: ToolbarType,
        override val imageResId: Int
    ) : ToolbarButton()

    data class Divider(
        override val type: ToolbarType = ToolbarType.Divider,
        override val imageResId: Int = 0
    ) : ToolbarButton()

    data class ElvaTo(
        override val type: ToolbarType = ToolbarType.Main.ElvaTo,
        override val imageResId: Int = 0
    ) : ToolbarButton()

    data class PointInfoMain(
        override val type: ToolbarType = ToolbarType.Main.PointInfoMain,
        override val imageResId: Int = 0
    ) : ToolbarButton()

    /**
     * Of the variants with a default drawable, only Menu defaults to a real drawable resource.
     */
    data class Menu(
        override val type: ToolbarType = ToolbarType.Main.Menu,
        override val imageResId: Int = R.drawable.ic_menu
    ) : ToolbarButton()
}
