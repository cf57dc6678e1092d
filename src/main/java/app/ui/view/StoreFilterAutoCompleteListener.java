/*
 * Item-click handler for the store filter's auto-complete field that passes the filter view and
 * that field to the static resetFilters; the clicked position and id are not used.
 */
package app.ui.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.pelnotro.loyalty.ui.custom.StoreFilterView;

public final class StoreFilterAutoCompleteListener implements AdapterView.OnItemClickListener {

    public final StoreFilterView filterView;
    public final AutoCompleteTextView autoCompleteView;

    public StoreFilterAutoCompleteListener(StoreFilterView storeFilterView, AutoCompleteTextView autoCompleteTextView) {
        this.filterView = storeFilterView;
        this.autoCompleteView = autoCompleteTextView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        StoreFilterView.resetFilters(this.filterView, this.autoCompleteView);
    }
}
