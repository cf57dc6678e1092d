/*
 * A Kotlin one-argument callback that reacts to a PickUpUiState by filtering the view model's
 * current store list again with the captured context.
 */
package app.viewmodel;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

public final class StoreListRefresher implements Function1 {
    public final PickUpViewModel viewModel;
    public final Context context;

    public StoreListRefresher(PickUpViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public final Object invoke(Object state) {
        this.invoke((PickUpUiState) state);
        return Unit.INSTANCE;
    }

    /**
     * The stores value is read when the call runs, not taken from the state passed in.
     */
    public final void invoke(PickUpUiState uiState) {
        List storeList = viewModel.stores.getValue();
        // If stores has no value yet, filterStores gets an empty list instead of null.
        if (storeList == null) {
            storeList = EmptyList.INSTANCE;
        }

        viewModel.filterStores(context, storeList);
    }
}
