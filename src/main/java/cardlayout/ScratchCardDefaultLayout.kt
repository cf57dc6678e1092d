package cardlayout

import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup
import ui.scratchcard.layout.ScratchCardLayout

/** Layout of ScratchCardLayoutType.Zero: there are no cards, so nothing is placed. */
class ScratchCardDefaultLayout(group: ScratchCardViewGroup) : ScratchCardLayout(group) {
    override fun layoutChildren() {}
}
