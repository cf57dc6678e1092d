/*
 * Opens a bottom-sheet dialog listing a store's services when a store list row is clicked. The
 * listener holds the adapter and the row's store data. On click it asks the adapter for its
 * navigator and takes the navigator's fragment manager. It then copies three service flags into
 * the dialog's arguments and shows the dialog.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.helpers.ViewExtensionsKt;

import app.storelocator.StoreLocatorNavigator;

import com.pelnotro.loyalty.data.api.response.StoreListResponse;
import com.pelnotro.loyalty.ui.fragment.store.StoreServicesDialogFragment;

public final class StoreServicesClickListener implements View.OnClickListener {
    public final StoreListAdapter holder;
    public final StoreListResponse.ListData listData;

    public StoreServicesClickListener(StoreListAdapter storeListAdapter, StoreListResponse.ListData listData) {
        this.holder = storeListAdapter;
        this.listData = listData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        StoreListAdapter storeListAdapter = this.holder;
        StoreLocatorNavigator navigator = storeListAdapter.getNavigator();
        // Without a navigator or a fragment manager, the click does nothing.
        if (navigator != null) {
            FragmentManager fragmentManager = navigator.getFragmentManager();
            if (fragmentManager == null) {
                return;
            }
            StoreServicesDialogFragment dialogFragment = new StoreServicesDialogFragment();
            StoreListResponse.ListData listData = this.listData;
            boolean hoYo = listData.getHoYo();
            boolean ibFba = listData.getIB_FBA();
            boolean steamStation = listData.getSteamStation();
            // Keys pair with the flags read above: hoYo goes to coffeeVisible, IB_FBA to
            // bakeryVisible and steamStation to steamStationVisible.
            Bundle bundle = new Bundle();
            bundle.putBoolean("coffeeVisible", hoYo);
            bundle.putBoolean("bakeryVisible", ibFba);
            bundle.putBoolean("steamStationVisible", steamStation);
            dialogFragment.setArguments(bundle);
            ViewExtensionsKt.showBottomSheetDialog(dialogFragment, fragmentManager);
        }
    }
}
