/*
 * Callback that receives a filtered store list, logs it, and replaces the map fragment's marker
 * adapter data with it.
 */
package app.base;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.helpers.AppUtilsKt;

public final class StoreListUpdater implements Function1 {
   public final PickupMapFragment fragment;

   public StoreListUpdater(PickupMapFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final Object invoke(Object value) {
      // Unchecked cast: the value must be a List, or this throws ClassCastException.
      List stores = (List)value;
      AppUtilsKt.logJson("filteredStoreList called , stores : " + stores, this.fragment);
      this.fragment.getMarkerAdapter().setList(stores);
      return Unit.INSTANCE;
   }
}
