/*
 * Animation listener that, when the GIF animation reports a completed loop, hides the result
 * fragment's GIF view and stops the drawable.
 */
package app.scratchcard;

import app.ui.helpers.ViewExtensionsKt;

import kotlin.Unit;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment;


public final class GifStopper implements AnimationListener {
  public final ScratchCardResultFragment fragment;
  public final GifDrawable gifDrawable;

  public GifStopper(ScratchCardResultFragment fragment, GifDrawable gifDrawable) {
    this.fragment = fragment;
    this.gifDrawable = gifDrawable;
  }

  @Override
  public final void onAnimationCompleted(int loopNumber) {
    ScratchCardResultFragment fragment = this.fragment;
    GifDrawable gifDrawable = this.gifDrawable;
    // Any exception from hiding the view or stopping the drawable is printed and swallowed, so it
    // never leaves the animation callback.
    try {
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
