/*
 * Maps a festive home UI response to its e-stamp card background string, as a Kotlin Function1
 * object.
 */
package dratetec;

import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetHomeFestiveUIResponse;

import kotlin.jvm.functions.Function1;

public final class DrateTecCardBackgroundMapper implements Function1<GetHomeFestiveUIResponse, String> {
    @Override
    public final String invoke(GetHomeFestiveUIResponse response) {
        String uiBackground;
        // A null response yields null instead of throwing, so callers must accept a null
        // background.
        if (response != null) {
            uiBackground = response.getMyeStampCardBackground();
        } else {
            uiBackground = null;
        }
        return uiBackground;
    }
}
