/*
 * Callback that copies the record list from the view model's last response into the fragment's
 * adapter.
 */
package app.point;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.pelnotro.loyalty.data.model.point.PointRecordListResponse;
import com.pelnotro.loyalty.ui.fragment.point.PointRecordFragment;

import java.util.List;

public final class PointRecordLoader implements Function0 {
    public final PointRecordFragment fragment;

    public PointRecordLoader(PointRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        PointRecordListResponse response = fragment.getViewModel().getPointRecordListWrapper().getResponse();
        List records;
        // No response yet, or a response with no data, gives an empty list, so the adapter is set
        // to no rows instead of keeping the old ones.
        if (response == null || (records = response.getData()) == null) {
            records = java.util.Collections.emptyList();
        }
        fragment.getAdapter().setList(records);
        return Unit.INSTANCE;
    }
}
