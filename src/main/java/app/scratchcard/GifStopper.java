package app.scratchcard;

import app.ui.helpers.ViewExtensionsKt;

import kotlin.Unit;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment;

import kotlin.reflect.KProperty;

/**
 * Hides the GIF view, then stops the drawable. Any exception is printed and swallowed, so callers
 * never see a failure.
 */
public final class GifStopper implements ml.a_2 {
  public final ScratchCardResultFragment fragment;
  public final pl.droidsonroids.gif.b_2 gifDrawable;

  public GifStopper(ScratchCardResultFragment fragment, pl.droidsonroids.gif.b_2 gifDrawable) {
    this.fragment = fragment;
    this.gifDrawable = gifDrawable;
  }

  @Override
  public final void a() {
    ScratchCardResultFragment fragment = this.fragment;
    pl.droidsonroids.gif.b_2 gifDrawable = this.gifDrawable;
    KProperty<Object>[] properties = ScratchCardResultFragment.propertyReferences;
    try {
      KProperty<Object>[] properties1 = ScratchCardResultFragment.propertyReferences;
      // Hiding runs first, so if it throws, the drawable is never stopped.
      ViewExtensionsKt.setGone(fragment.getBinding().gifImage);
      gifDrawable.stop();
      Unit unit = Unit.INSTANCE;
      return;
    } catch (Exception e) {
      e.printStackTrace();
      return;
    }
  }
}
