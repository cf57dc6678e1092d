/*
 * Holds one untyped object that serves two unrelated callbacks. As an item click listener the
 * object must be an ExpandableOrderHistoryAdapter, whose rows it expands or collapses; as a task
 * failure listener it must be a Function0 or null, which it runs. Using the stored object in the
 * wrong role throws ClassCastException.
 */
package app.ralleno;

import android.view.View;

import androidx.annotation.NonNull;

import app.valbetec.ExpandableOrderHistoryAdapter;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class OrderHistoryItemClickListener implements OnItemClickListener, OnFailureListener {
    public final Object adapterHolder;

    public OrderHistoryItemClickListener(Object obj) {
        this.adapterHolder = obj;
    }

    @Override
    public void onItemClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
        ExpandableOrderHistoryAdapter expandableOrderHistoryAdapter = (ExpandableOrderHistoryAdapter) this.adapterHolder;
        Map viewStates = expandableOrderHistoryAdapter.getViewStates();
        // Row states are keyed by the order reference number, so rows sharing a reference share
        // one state.
        ExpandableOrderHistoryAdapter.ItemViewState currentState = (ExpandableOrderHistoryAdapter.ItemViewState) viewStates.get(expandableOrderHistoryAdapter.getData().get(i).getOrderRefNo());
        // An expanded row collapses; a collapsed row, or one with no stored state, expands.
        if (currentState != null && currentState.getViewExpanded()) {
            String orderRefNo = expandableOrderHistoryAdapter.getData().get(i).getOrderRefNo();
            if (orderRefNo != null) {
                ExpandableOrderHistoryAdapter.ItemViewState viewState = (ExpandableOrderHistoryAdapter.ItemViewState) viewStates.get(orderRefNo);
                if (viewState != null) {
                    viewState.setViewExpanded(false);
                }
                // The payload lets the adapter rebind only the expand or collapse part of row i
                // instead of the whole row.
                expandableOrderHistoryAdapter.notifyItemChanged(i, "payload_collapse");
                return;
            }
        } else {
            String orderRefNo2 = expandableOrderHistoryAdapter.getData().get(i).getOrderRefNo();
            // A null reference number skips both the state change and the notify, so the tap has
            // no effect.
            if (orderRefNo2 != null) {
                ExpandableOrderHistoryAdapter.ItemViewState viewState2 = (ExpandableOrderHistoryAdapter.ItemViewState) viewStates.get(orderRefNo2);
                if (viewState2 != null) {
                    viewState2.setViewExpanded(true);
                }
                // When no state exists for the reference, the row is still notified with the
                // expand payload even though nothing was marked expanded.
                expandableOrderHistoryAdapter.notifyItemChanged(i, "payload_expand");
            }
        }
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Function0 onNoGlobalStores = (Function0) this.adapterHolder;
        // A null holder is tolerated here, and the exception itself is not passed on.
        if (onNoGlobalStores != null) {
            onNoGlobalStores.invoke();
        }
    }
}
