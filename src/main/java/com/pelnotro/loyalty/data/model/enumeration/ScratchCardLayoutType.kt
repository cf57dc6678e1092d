package com.pelnotro.loyalty.data.model.enumeration

/**
 **
 * abstract class to handle scratch card layout column and row
 **/
sealed class ScratchCardLayoutType(
    val cardCount: Int,
    val rowCount: Int,
) {
    /**
     * rowCount is how many rows hold cardCount cards, for example 5 cards in 3 rows.
     */
    object Five : ScratchCardLayoutType(5, 3)
    object Four : ScratchCardLayoutType(4, 2)
    object Three : ScratchCardLayoutType(3, 2)
    object Two : ScratchCardLayoutType(2, 1)
    object Zero : ScratchCardLayoutType(0, 0)
}
