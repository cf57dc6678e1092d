/*
 * Maps a festive home UI response to its home background value, and returns null when the response
 * itself is null.
 */
package app.ui.callbacks;

import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetHomeFestiveUIResponse;

import kotlin.jvm.functions.Function1;

public final class EventBackgroundMapper implements Function1<GetHomeFestiveUIResponse, String> {
    @Override
    public final String invoke(GetHomeFestiveUIResponse p) {
        if (p != null) {
            return p.getHomeBackground();
        }
        return null;
    }
}
