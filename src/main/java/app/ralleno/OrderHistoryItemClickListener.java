package app.ralleno;

import android.view.View;

import app.valbetec.ExpandableOrderHistoryAdapter;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

/**
 * One class serves two callbacks. adapterHolder must be an ExpandableOrderHistoryAdapter for
 * clicks and a Function0 for failures; the other use throws ClassCastException.
 */
public final class OrderHistoryItemClickListener implements v3.b_2, za.e_2 {
    public final Object adapterHolder;

    public OrderHistoryItemClickListener(Object obj) {
        this.adapterHolder = obj;
    }

    @Override
    public void c(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
        ExpandableOrderHistoryAdapter expandableOrderHistoryAdapter = (ExpandableOrderHistoryAdapter) this.adapterHolder;
        LinkedHashMap viewStates = expandableOrderHistoryAdapter.viewStates;
        // State is keyed by order reference number; a missing state counts as collapsed, so the
        // click expands.
        ExpandableOrderHistoryAdapter.ViewState currentState = (ExpandableOrderHistoryAdapter.ViewState) viewStates.get(expandableOrderHistoryAdapter.items.get(i).getOrderRefNo());
        if (currentState != null && currentState.viewExpanded) {
            String orderRefNo = expandableOrderHistoryAdapter.items.get(i).getOrderRefNo();
            // Rows without a reference number do nothing in either branch.
            if (orderRefNo != null) {
                ExpandableOrderHistoryAdapter.ViewState viewState = (ExpandableOrderHistoryAdapter.ViewState) viewStates.get(orderRefNo);
                if (viewState != null) {
                    viewState.viewExpanded = false;
                }
                // The payload lets onBindViewHolder apply a partial update instead of a full
                // rebind.
                expandableOrderHistoryAdapter.notifyItemChanged(i, "payload_collapse");
                return;
            }
        } else {
            String orderRefNo2 = expandableOrderHistoryAdapter.items.get(i).getOrderRefNo();
            if (orderRefNo2 != null) {
                ExpandableOrderHistoryAdapter.ViewState viewState2 = (ExpandableOrderHistoryAdapter.ViewState) viewStates.get(orderRefNo2);
                // If no state exists for the key, nothing is stored, yet the expand payload is
                // still sent.
                if (viewState2 != null) {
                    viewState2.viewExpanded = true;
                }
                expandableOrderHistoryAdapter.notifyItemChanged(i, "payload_expand");
            }
        }
    }

    @Override
    public void d(Exception e) {
        Function0 onNoGlobalStores = (Function0) this.adapterHolder;
        if (onNoGlobalStores != null) {
            onNoGlobalStores.invoke();
        }
    }
}
