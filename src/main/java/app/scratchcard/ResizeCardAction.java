/*
 * Action that makes the progress-info view a square 10% wider than the square width of the circle
 * progress view.
 */
package app.scratchcard;

import android.view.ViewGroup;

import kotlin.Unit;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment;

import kotlin.jvm.functions.Function0;


public final class ResizeCardAction implements Function0<Unit> {
  public final ScratchCardEventFragment fragment;

  public ResizeCardAction(ScratchCardEventFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Unit invoke() {
    ScratchCardEventFragment fragment = this.fragment;
    // Nothing happens unless the fragment is added, so the binding is read only while the fragment
    // is added.
    if (fragment.isAdded()) {
      // The cast truncates the product; for example, a width of 300 gives 330, and 305 gives 335
      // from 335.5.
      int newWidth = (int) (fragment.getBinding().viewCircleProgress.getSquareWidth() * 1.1F);
      if (fragment.isAdded()) {
        ViewGroup.LayoutParams cardParams = fragment.getBinding().viewProgressInfo.getLayoutParams();
        // Width and height get the same value, making the view square. setLayoutParams is called
        // so the change triggers a new layout pass.
        cardParams.width = newWidth;
        cardParams.height = newWidth;
        fragment.getBinding().viewProgressInfo.setLayoutParams(cardParams);
      }
    }
    return Unit.INSTANCE;
  }
}
