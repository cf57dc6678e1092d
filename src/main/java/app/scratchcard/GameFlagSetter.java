package app.scratchcard;

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardGameFragment;

import app.download.ScratchInteractionTracker;

public final class GameFlagSetter implements oh.l_2 {
    public GameFlagSetter() {
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument fails on unboxing. The flag is static, so it applies app-wide.
        boolean enabled = (Boolean) obj;
        vh.k_2<Object>[] propertys = ScratchCardGameFragment.$$delegatedProperties;
        ScratchInteractionTracker.enabled = enabled;
        return bh.z_2.a;
    }
}
