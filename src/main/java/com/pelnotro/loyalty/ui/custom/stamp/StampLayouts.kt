package com.pelnotro.loyalty.ui.custom.stamp

import kotlin.math.ceil

/**
 * Stamp slot positions on the 893x497 px card that StampCompositor draws, for cards of 1 to
 * MAX_SLOTS slots. POSITIONS[n - 1] holds the top-left corners of the n slots of a 99x92 px stamp,
 * row by row: at most five slots per row, each slot centred in an equal cell of the card.
 */
object StampLayouts {
    private const val CARD_WIDTH = 893f
    private const val CARD_HEIGHT = 497f
    private const val STAMP_WIDTH = 99f
    private const val STAMP_HEIGHT = 92f
    private const val MAX_PER_ROW = 5
    private const val MAX_SLOTS = 20

    val POSITIONS: List<List<Pair<Float, Float>>> = (1..MAX_SLOTS).map { slots ->
        val rows = ceil(slots / MAX_PER_ROW.toFloat()).toInt()
        val columns = ceil(slots / rows.toFloat()).toInt()
        val cellWidth = CARD_WIDTH / columns
        val cellHeight = CARD_HEIGHT / rows
        (0 until slots).map { i ->
            val x = (i % columns) * cellWidth + (cellWidth - STAMP_WIDTH) / 2
            val y = (i / columns) * cellHeight + (cellHeight - STAMP_HEIGHT) / 2
            x to y
        }
    }
}
