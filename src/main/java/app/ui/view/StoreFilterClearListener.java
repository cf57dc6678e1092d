/*
 * Item-click handler that clears the store filter: it empties the address field, drops the
 * selected store, and rebuilds the address list; the clicked item is not used.
 */
package app.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelnotro.loyalty.ui.custom.StoreFilterView;

public final class StoreFilterClearListener implements AdapterView.OnItemClickListener {

    public final StoreFilterView filterView;

    public StoreFilterClearListener(StoreFilterView storeFilterView) {
        this.filterView = storeFilterView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        int defaultValue = StoreFilterView.DEFAULT_VALUE;
        StoreFilterView storeFilterView = this.filterView;
        TextView editText = storeFilterView.getBinding().addressLayout.getEditText();
        // getEditText can return null, so the text is cleared only when a field exists; the store
        // reset and list update run either way.
        if (editText != null) {
            editText.setText("");
        }
        storeFilterView.setSelectedStore(null);
        storeFilterView.updateAddressList();
    }
}
