package app.point;

import app.functions.Function0;
import app.lang.Unit;
import app.navigation.NavigationExtensionsKt;

import com.pelnotro.loyalty.ui.fragment.point.PointRecordDetailFragment;

public final class PointRecordDetailBack implements Function0 {
    public final PointRecordDetailFragment fragment;

    public PointRecordDetailBack(PointRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Returns to whatever destination opened the record detail.
        NavigationExtensionsKt.findNavController(fragment).navigateUp();
        return Unit.INSTANCE;
    }
}
