/*
 * Serves both as a click handler for the point record list, opening the detail screen for the
 * tapped entry, and as a selection dialog listener. The target field holds either the record
 * fragment or a list, depending on which constructor built the instance.
 */
package app.point;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.dialog.SelectionDialog;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import app.selection.SelectionResult;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.fragment.point.PointRecordFragment;

import java.util.List;

public final class PointRecordItemClickListener implements OnItemClickListener, SelectionDialog.Listener {
    public final Object target;

    public PointRecordItemClickListener(PointRecordFragment target) {
        this.target = target;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only an instance built with the fragment constructor can handle clicks; one holding a
        // list throws ClassCastException here.
        PointRecordFragment fragment = (PointRecordFragment) this.target;
        String historyId = fragment.getAdapter().getData().get(position).getHistoryId();
        // Entries without a history id open nothing, since the detail screen is keyed by that id.
        if (historyId == null) {
            return;
        }
        NavController navController = NavHostFragment.findNavController(fragment);
        Bundle bundle = new Bundle();
        // The key "historyId" must match the argument name the detail destination reads.
        bundle.putString("historyId", historyId);
        navController.navigate(R.id.action_frag_point_record_to_frag_point_record_detail, bundle, null);
    }

    @Override
    public void invoke(Object result) {
        // The selection result needs no handling here
    }

    /**
     * Selection dialog form: target holds the given list.
     */
    public PointRecordItemClickListener(SelectionResult.Callback callback, List target) {
        this.target = target;
    }
}
