/*
 * Converts a dp size, 38 by default, to pixels. On layout it resets childIndex, sets a centred
 * offset, then sets a vertical offset past the card and the top padding.
 */
package ui.scratchcard.layout

import app.ui.helpers.intDpToPx

import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup

class ScratchCardCenterLayout(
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

        // horizontally centered
        setOffset(
            ((group.width - group.cardSize) / 2),
            getSizePx()
        )

        // For example, a size of 100, a card of 200 and padding of 10 give 310.
        setOffsetY(getSizePx() + group.cardSize + getTopPadding())
    }

}
