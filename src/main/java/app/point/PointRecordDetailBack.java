/*
 * Callback that leaves the point record detail screen by navigating up through the fragment's
 * navigation controller, returning Unit for Kotlin callers.
 */
package app.point;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import androidx.navigation.fragment.NavHostFragment;

import com.pelnotro.loyalty.ui.fragment.point.PointRecordDetailFragment;

public final class PointRecordDetailBack implements Function0 {
    public final PointRecordDetailFragment fragment;

    public PointRecordDetailBack(PointRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        NavHostFragment.findNavController(fragment).navigateUp();
        return Unit.INSTANCE;
    }
}
