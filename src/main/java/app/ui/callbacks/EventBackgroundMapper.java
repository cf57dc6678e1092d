package app.ui.callbacks;

import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetHomeFestiveUIResponse;

import kotlin.jvm.functions.Function1;

/**
 * Maps a festive UI response to its home background. A null response gives null.
 */
public final class EventBackgroundMapper implements Function1 {
    @Override
    public final Object invoke(Object p1) {
        GetHomeFestiveUIResponse p = (GetHomeFestiveUIResponse) p1;
        if (p != null) {
            return p.getHomeBackground();
        }
        return null;
    }
}
