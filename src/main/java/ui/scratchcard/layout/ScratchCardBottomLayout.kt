/*
 * Gives the scratch-card group a pixel size converted from dp. On layout it resets childIndex to 0
 * and passes that size to setOffsetY.
 */
package ui.scratchcard.layout

import app.ui.helpers.intDpToPx

import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup

class ScratchCardBottomLayout(
    group: ScratchCardViewGroup,
    cardSizeDp: Int?,
) : ScratchCardLayout(group) {

    init {
        // read once during construction; the value is not kept
        group.cardSize
    }

    /**
     * A null size falls back to 74 dp.
     */
    private val sizePx = intDpToPx(group.context, cardSizeDp ?: 74).toInt()

    override fun getSizePx() = sizePx

    override fun layoutChildren() {
        childIndex = 0

        setOffsetY(getSizePx())
    }
}
