/*
 * Handles taps on child views in the store pickup list. Only a tap on the map icon acts: it opens
 * the nested map destination with that store's number and a one-element marker array built from
 * the store. The store is looked up by position in the listener's own StorePickupAdapter, not in
 * the adapter passed to the callback.
 */
package app.base;

import android.view.View;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.api.response.StoreListResponse;
import com.pelnotro.loyalty.data.model.MapMarkerModel;

import app.adapter.StorePickupAdapter;
import androidx.navigation.fragment.NavHostFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import app.storelocator.StoreMapsFragmentArgs;

public final class StoreItemClickListener implements OnItemChildClickListener {
   public final PickupMapFragment fragment;
   public final StorePickupAdapter adapter;

   public StoreItemClickListener(StorePickupAdapter adapter, PickupMapFragment fragment) {
      this.fragment = fragment;
      this.adapter = adapter;
   }

   @Override
   public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
      // Taps on any other child view fall through and do nothing.
      if (view.getId() == R.id.iv_map) {
         StoreListResponse.ListData storeData = this.adapter.getData().get(position);
         // The args are turned into a Bundle, and the navigation options are null, so the graph's
         // own defaults apply.
         NavHostFragment.findNavController(this.fragment)
            .navigate(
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
