/*
 * Base list adapter that keeps a per-item ExpandableItemView state, plus a shared listener that
 * writes expand changes from item views into that state. The expand callback sets the terms flag
 * and the select callback sets the how-to-use flag. clearSelections drops every state and redraws
 * the list.
 */
package app.valbetec;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pelnotro.loyalty.ui.custom.elvato.ExpandableItemView;

import java.util.LinkedHashMap;

public abstract class SelectableAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public final LinkedHashMap<Object, ExpandableItemView.ItemViewState> selections = new LinkedHashMap<>();
    public final ExpandableItemView.ExpandListener checkListener = new ExpandableItemView.ExpandListener() {
        @Override
        public final void onItemExpandChanged(int adapterPosition, boolean expanded) {
            // Lookups use the boxed Integer position, so states must be stored under Integer keys
            // to be found; a missing entry makes the change a no-op.
            ExpandableItemView.ItemViewState state = (ExpandableItemView.ItemViewState) SelectableAdapter.this.selections.get(adapterPosition);
            if (state != null) {
                state.setTncExpanded(expanded);
            }
        }

        @Override
        public final void onItemSelectChanged(int adapterPosition, boolean expanded) {
            // Despite its name, this callback stores the change as the how-to-use expanded flag.
            ExpandableItemView.ItemViewState state = (ExpandableItemView.ItemViewState) SelectableAdapter.this.selections.get(adapterPosition);
            if (state != null) {
                state.setHowToUseExpanded(expanded);
            }
        }
    };

    public SelectableAdapter(int layoutResId) {
        super(layoutResId);
    }

    public final void clearSelections() {
        selections.clear();
        // A full redraw follows so that items bound with the old states rebind without them.
        notifyDataSetChanged();
    }
}
