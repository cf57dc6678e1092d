package scratchcard;

/**
 * Events of a ScratchCardViewGroup (see ScratchCardViewGroup.setUpListener). Every method does
 * nothing unless overridden.
 */
public interface ScratchCardListener {
    /** The cards were built by setUpCardsForGame. */
    default void onCardsReady() {}

    /** A card went to ScratchCardState.CardSelected. */
    default void onCardSelected(ScratchCardView card) {}

    /** A card went to ScratchCardState.PrizeRevealed. */
    default void onPrizeRevealed() {}

    default void onScratchStart() {}

    /** Asked for by ScratchCardViewGroup.revealAll: show every card's prize. */
    default void updatePostGameLayout() {}

    default void onCardChanged(ScratchCardView cardView) {}

    default void onReset() {}
}
