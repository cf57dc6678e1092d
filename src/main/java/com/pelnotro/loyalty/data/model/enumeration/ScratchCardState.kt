/*
 * Seven data-less scratch card states, modelled as singleton objects so checks can compare by
 * identity or use an exhaustive when with no else branch.
 */
package com.pelnotro.loyalty.data.model.enumeration

/**
 **
 * abstract class to handle scratch card state scenario
 **/
sealed class ScratchCardState {
    object Initial : ScratchCardState()
    object CardSelected : ScratchCardState()
    object ScratchingInProgress : ScratchCardState()
    object PrizeRevealed : ScratchCardState()
    object DimmedPostGame : ScratchCardState()
    object SelectionDisabled : ScratchCardState()
    object HighlightedPostGame : ScratchCardState()
}
