package cardlayout

import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup
import ui.scratchcard.layout.ScratchCardLayout

/** Layout of ScratchCardLayoutType.Five: a row of two, one centred card, then a row of two. */
class ScratchCardAllocateLayout(group: ScratchCardViewGroup) : ScratchCardLayout(group) {
    override fun layoutChildren() {
        childIndex = 0
        val rowHeight = group.cardSize + getTopPadding()
        setOffsetY(getSizePx())
        setOffset((group.width - group.cardSize) / 2, getSizePx() + rowHeight)
        setOffsetY(getSizePx() + rowHeight * 2)
    }
}
