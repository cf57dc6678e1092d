/*
 * Function0 whose result depends on kind: kind 0 dismisses the enlarge-image dialog and returns
 * Unit, while every other kind builds and returns a new list adapter. Callers must therefore cast
 * the returned Object according to the kind they passed.
 */
package app.callbacks;

import app.adapter.StorePickupAdapter;
import app.base.PickupMapFragment;
import app.cart2.ElvaToCartProductSectionAdapter;
import app.belnoto.ElvaToBaseFragment;
import app.viewmodel.PickUpUiState;
import com.pelnotro.loyalty.ui.dialog.EnlargeImageResourcesDialogFragment;

public final class EnlargeImageCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final androidx.fragment.app.Fragment host;

    public EnlargeImageCallback(androidx.fragment.app.Fragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @java.lang.Override
    public final Object invoke() {
        int kind = this.kind;
        androidx.fragment.app.Fragment host = this.host;
        switch (kind) {
            case 0:
                {
                    androidx.fragment.app.DialogFragment dialog = (EnlargeImageResourcesDialogFragment) host;
                    dialog.dismiss();
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    ElvaToBaseFragment fragment = (ElvaToBaseFragment) host;
                    // A new cart product section adapter, bound to the given fragment, is created
                    // on each call.
                    return new ElvaToCartProductSectionAdapter(fragment);
                }
            default:
                {
                    PickupMapFragment fragment = (PickupMapFragment) host;
                    StorePickupAdapter adapter = new StorePickupAdapter();
                    PickUpUiState value = (PickUpUiState) fragment.getPickupViewModel().uiState.getValue();
                    // The store is preselected from the pickup view model's current UI state; if
                    // no state has been posted yet, null is passed as the selected store.
                    adapter.setSelectedStore(value != null ? value.storeId : null);
                    return adapter;
                }
        }
    }
}
