/*
 * Item-click handler for the store service filter list. It treats the adapter's selected position
 * as a single selection, where -1 means none. On each tap it updates the selection, redraws only
 * the affected rows, tells the filter view's listener which service was chosen or cleared, and
 * scrolls to a newly chosen item.
 */
package app.ui.view;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.StoreServiceFilterView;

import app.adapter.StoreServiceAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import app.ui.common.ScrollRunnable;

public final class ServiceFilterClickListener implements OnItemClickListener {

    public final StoreServiceFilterView serviceFilterView;

    public ServiceFilterClickListener(StoreServiceFilterView storeServiceFilterView) {
        this.serviceFilterView = storeServiceFilterView;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        int defaultValue = StoreServiceFilterView.DEFAULT_VALUE;
        StoreServiceFilterView storeServiceFilterView = this.serviceFilterView;
        StoreServiceAdapter storeServiceAdapter = storeServiceFilterView.adapter;
        int previousPosition = storeServiceAdapter.getSelectedPosition();
        // Tapping the selected item again clears the selection.
        if (previousPosition == position) {
            // -1 is the no-selection marker, and only the tapped row needs redrawing.
            storeServiceAdapter.setSelectedPosition(-1);
            storeServiceAdapter.notifyItemChanged(position);
            StoreServiceFilterView.StoreServiceListener listener = storeServiceFilterView.listener;
            if (listener != null) {
                listener.onServiceDeselected(storeServiceAdapter.getData().get(position));
                return;
            }
            return;
        }
        storeServiceAdapter.setSelectedPosition(position);
        // Example: moving from row 2 to row 5 redraws both rows; with nothing selected before,
        // only row 5 is redrawn.
        if (previousPosition != -1) {
            storeServiceAdapter.notifyItemChanged(previousPosition);
        }
        storeServiceAdapter.notifyItemChanged(position);
        StoreServiceFilterView.StoreServiceListener listener = storeServiceFilterView.listener;
        if (listener != null) {
            listener.onServiceSelected(storeServiceAdapter.getData().get(position));
        }
        // The scroll is posted on the second view and only happens for a new selection, never for
        // a deselection.
        storeServiceFilterView.getBinding().second.post(new ScrollRunnable(position, 1, storeServiceFilterView));
    }
}
