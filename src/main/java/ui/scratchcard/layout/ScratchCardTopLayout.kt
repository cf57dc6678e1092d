/*
 * Converts a dp size, 38 by default, to pixels. On layout it resets childIndex and sets the
 * vertical offset twice, the second time adding the card size and the top padding.
 */
package ui.scratchcard.layout

import app.ui.helpers.intDpToPx

import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup

class ScratchCardTopLayout(
    group: ScratchCardViewGroup,
    cardSizeDp: Int?,
) : ScratchCardLayout(group) {

    init {
        // read once during construction; the values are not kept
        group.cardSize
        getTopPadding()
    }

    private val sizePx = intDpToPx(group.context, cardSizeDp ?: 38).toInt()

    override fun getSizePx() = sizePx

    override fun layoutChildren() {
        childIndex = 0
        setOffsetY(getSizePx())

        setOffsetY(getSizePx() + group.cardSize + getTopPadding())
    }
}
