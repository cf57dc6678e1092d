/*
 * Unboxes the given Boolean into the static ScratchInteractionTracker.enabled flag and returns
 * Unit; a null argument throws NullPointerException on unboxing.
 */
package app.scratchcard;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardGameFragment;

import app.download.ScratchInteractionTracker;

public final class GameFlagSetter implements kotlin.jvm.functions.Function1 {
    public GameFlagSetter() {
    }

    @Override
    public final Object invoke(Object obj) {
        boolean enabled = (Boolean) obj;
        ScratchInteractionTracker.enabled = enabled;
        return kotlin.Unit.INSTANCE;
    }
}
