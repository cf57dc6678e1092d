/*
 * Item-click handler that selects the store at the clicked position in the filtered store list,
 * using its store number.
 */
package app.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.pelnotro.loyalty.data.model.StoreFilterModel;
import com.pelnotro.loyalty.ui.custom.StoreFilterView;

public final class StoreFilterItemListener implements AdapterView.OnItemClickListener {

    public final StoreFilterView filterView;

    public StoreFilterItemListener(StoreFilterView storeFilterView) {
        this.filterView = storeFilterView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        StoreFilterView storeFilterView = this.filterView;
        // The position indexes the filtered list, so that list must be the one the dropdown shows;
        // otherwise the wrong store is picked or get throws.
        storeFilterView.setSelectedStore(storeFilterView.getFilteredStores().get(position).getStore_no());
    }
}
