/*
 * Callback that opens the point record screen from the point info screen through the fragment's
 * navigation controller, with no arguments or options.
 */
package app.point;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.navigation.fragment.NavHostFragment;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment;

public final class NavigateToRecord implements Function0 {
    public final PointInfoFragment fragment;

    public NavigateToRecord(PointInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // The action id belongs to the point info destination, so this must run while that
        // destination is current.
        NavHostFragment.findNavController(fragment).navigate(R.id.action_frag_point_info_to_frag_point_record, null, null);
        return Unit.INSTANCE;
    }
}
