/*
 * Function1 that stores the Boolean it receives in the shared static flag
 * ScratchInteractionTracker.musicEnabled.
 */
package app.scratchcard;

import app.download.ScratchInteractionTracker;

import kotlin.Unit;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardResultFragment;

import kotlin.jvm.functions.Function1;


public final class MusicEnabledSetter implements Function1 {
  @Override
  public final Object invoke(Object obj) {
    // Unboxing throws NullPointerException for a null argument, and the cast throws
    // ClassCastException for a non-Boolean one.
    boolean param = (Boolean) obj;
    ScratchInteractionTracker.musicEnabled = param;
    return Unit.INSTANCE;
  }
}
