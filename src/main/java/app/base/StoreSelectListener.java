/*
 * Handles a tap on a row of the store pickup list. If the store can be selected, it updates the
 * pickup view model's selected-branch LiveData with that store's number and address, then tells
 * the adapter which store was tapped. Rows whose store cannot be selected are ignored.
 */
package app.base;

import android.view.View;

import com.pelnotro.loyalty.data.api.response.StoreListResponse;

import app.adapter.StorePickupAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import androidx.lifecycle.MutableLiveData;
import app.ui.helpers.AppUtilsKt;
import app.viewmodel.PickUpUiState;
import app.viewmodel.PickUpViewModel;

public final class StoreSelectListener implements OnItemClickListener {
   public final StorePickupAdapter adapter;
   public final PickupMapFragment fragment;

   public StoreSelectListener(StorePickupAdapter adapter, PickupMapFragment fragment) {
      this.adapter = adapter;
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      StorePickupAdapter storeAdapter = this.adapter;
      StoreListResponse.ListData selectedStoreData = storeAdapter.getData().get(position);
      if (selectedStoreData.getCanSelect()) {
         PickUpViewModel pickupViewModel = this.fragment.getPickupViewModel();
         int storeId = selectedStoreData.getStore_no();
         // pickByLanguage chooses between the two address fields passed to it, and the result is
         // stored with the selection.
         String address = AppUtilsKt.pickByLanguage(selectedStoreData.getAddress_eng(), selectedStoreData.getAddress_chi());
         MutableLiveData<PickUpUiState> selectedBranch = pickupViewModel.getSelectedBranch();
         PickUpUiState previous = selectedBranch.getValue();
         // The previous store id is read before the write, so a second tap on the same store can
         // be detected.
         Integer storeIdToSend = previous != null ? previous.getSelectedStoreId() : null;
         // Example: with 12 selected, tapping 12 stores null and tapping 7 stores 7. With no state
         // yet, a fresh state holds only the store and address, and region, district and period
         // start as null.
         PickUpUiState current = selectedBranch.getValue();
         // Selecting the already selected store clears the selection.
         selectedBranch.setValue(
            current != null
               ? current.copy(
                  current.getSelectedRegion(), current.getSelectedDistrict(), storeIdToSend == null || storeIdToSend != storeId ? storeId : null, address, current.getSelectedPickUpPeriod()
               )
               : new PickUpUiState(null, null, storeId, address, null)
         );
         // setSelectedStore gets the tapped store number on every selectable tap. LiveData
         // setValue above is synchronous and must run on the main thread, where this click
         // callback runs.
         storeAdapter.setSelectedStore(selectedStoreData.getStore_no());
      }
   }
}
