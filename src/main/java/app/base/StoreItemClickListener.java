package app.base;

import android.view.View;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.response.StoreListResponse;
import com.pelnotro.loyalty.data.model.MapMarkerModel;

import app.adapter.StorePickupAdapter;
import app.listener.OnItemChildClickCallback;
import app.navigation.NavControllerExt;
import app.recycler.BaseItemProvider;
import app.storelocator.StoreMapsFragmentArgs;

public final class StoreItemClickListener implements OnItemChildClickCallback {
   public final PickupMapFragment fragment;
   public final StorePickupAdapter adapter;

   public StoreItemClickListener(StorePickupAdapter adapter, PickupMapFragment fragment) {
      this.fragment = fragment;
      this.adapter = adapter;
   }

   @Override
   public final void onItemChildClick(BaseItemProvider adapter, View view, int position) {
      if (view.getId() == R.id.iv_map) {
         // The map receives this row's store number and a one-element marker array built from the
         // same row.
         StoreListResponse.ListData storeData = this.adapter.data.get(position);
         NavControllerExt.findNavController(this.fragment)
            .i(
               R.id.nested_nav_map,
               (new StoreMapsFragmentArgs(
                     storeData.getStore_no(), new MapMarkerModel[]{storeData.toMapMarkerModel()}
                  ))
                  .toBundle(),
               null
            );
      }
   }
}
