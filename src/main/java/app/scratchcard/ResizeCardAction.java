package app.scratchcard;

import android.view.ViewGroup;

import kotlin.Unit;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

/**
 * Makes the card frame a square 10% wider than the group's square width, truncated: 205 becomes
 * 225. Does nothing once the fragment is detached.
 */
public final class ResizeCardAction implements Function0 {
  public final ScratchCardEventFragment fragment;

  public ResizeCardAction(ScratchCardEventFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final Object invoke() {
    KProperty<Object>[] properties = ScratchCardEventFragment.PROPERTIES;
    ScratchCardEventFragment fragment = this.fragment;
    if (fragment.isAdded()) {
      int newWidth = (int) (fragment.getBinding().scratchCardGroup.getSquareWidth() * 1.1F);
      if (fragment.isAdded()) {
        ViewGroup.LayoutParams cardParams = fragment.getBinding().cardFrame.getLayoutParams();
        cardParams.width = newWidth;
        cardParams.height = newWidth;
        fragment.getBinding().cardFrame.setLayoutParams(cardParams);
      }
    }
    return Unit.INSTANCE;
  }
}
