/*
 * Scratch-card listener that acts only on updatePostGameLayout; onCardChanged and onReset do
 * nothing. That method walks the cards of the view group in order. For each index it launches the
 * post-game prize display with the shuffled prize list, then sets the card's state: highlighted
 * for the selected index, dimmed for every other card.
 */
package app.scratchcard;

import app.ui.helpers.AppUtilsKt;

import com.pelnotro.loyalty.data.model.enumeration.ScratchCardState;
import com.pelnotro.loyalty.ui.custom.event.scratch_card.ScratchCardViewGroup;
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardRevealAllPrizeFragment;

import java.util.ArrayList;

import scratchcard.ScratchCardListener;
import scratchcard.ScratchCardView;
import scratchcard.ShowPostGameCoroutine;

public final class PostGameLayoutUpdater implements ScratchCardListener {
  public final ScratchCardViewGroup layout;
  public final ScratchCardRevealAllPrizeFragment fragment;

  public PostGameLayoutUpdater(ScratchCardViewGroup layout, ScratchCardRevealAllPrizeFragment fragment) {
    this.layout = layout;
    this.fragment = fragment;
  }

  @Override
  public final void updatePostGameLayout() {
    // The reveal-all fragment is used as a LuckyDrawFragment to reach its draw view model.
    LuckyDrawFragment fragment = this.fragment;
    // A null selected index matches no card, so every card ends up dimmed.
    Integer cardIndex = fragment.getDrawViewModel().getSelectedIndex();
    ArrayList postGamePrizes = fragment.getDrawViewModel().getShuffledPrizes();
    ScratchCardViewGroup layout = this.layout;

    int index = 0;
    for (Object obj : layout.cards) {
      int counter = index + 1;
      // Guards against index overflow: index becomes negative only if the counter wraps past
      // Integer.MAX_VALUE, and then throwIndexOverflow throws.
      if (index < 0) {
        kotlin.collections.CollectionsKt.throwIndexOverflow();
        throw null;
      }
      ScratchCardView cardView = (ScratchCardView) obj;

      // Only the selected card stays highlighted, all others are dimmed.
      ScratchCardState newState;
      // The null check comes first because comparing an int with the Integer unboxes cardIndex,
      // which would throw NullPointerException for null.
      if (cardIndex != null && index == cardIndex) {
        newState = ScratchCardState.HighlightedPostGame.INSTANCE;
      } else {
        newState = ScratchCardState.DimmedPostGame.INSTANCE;
      }

      // Each card gets its own launch with its position; for example, the third card passes index
      // 2 together with the full shuffled list.
      ShowPostGameCoroutine.launchShowPostGamePrize(layout, postGamePrizes, index);

      // Every state change is logged together with the layout before it is applied.
      AppUtilsKt.logJson("showPostGameLayout setState called , newState :" + newState, layout);
      cardView.setState(newState);

      index = counter;
    }
  }

  @Override
  public final void onCardChanged(ScratchCardView cardView) {

  }

  @Override
  public final void onReset() {

  }
}
