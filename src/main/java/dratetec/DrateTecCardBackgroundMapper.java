package dratetec;

import com.pelnotro.loyalty.data.api.response.festiveEgifting.GetHomeFestiveUIResponse;
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment;

import kotlin.jvm.functions.Function1;

import kotlin.reflect.KProperty;

/**
 * Maps a festive UI response to its e-stamp card background string. A null response maps to null
 * instead of throwing.
 */
public final class DrateTecCardBackgroundMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        String uiBackground;
        GetHomeFestiveUIResponse response = (GetHomeFestiveUIResponse) obj;
        KProperty<Object>[] properties = DrateTecListFragment.PROPERTIES;
        if (response != null) {
            uiBackground = response.getMyeStampCardBackground();
        } else {
            uiBackground = null;
        }
        return uiBackground;
    }
}
