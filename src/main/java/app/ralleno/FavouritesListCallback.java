/*
 * Lets one object serve as both an androidx Observer and a Kotlin Function1, and both entry points
 * end in the fragment's updateProductList.
 */
package app.ralleno;

import androidx.lifecycle.Observer;

import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToMyFavouriteFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Observes the favourite groups; every change re-sorts and shows the list.
 */
public final class FavouritesListCallback implements Function1, Observer<Object> {
    public final ElvaToMyFavouriteFragment fragment;

    public FavouritesListCallback(ElvaToMyFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The value is only cast, never passed on: a non-List value throws ClassCastException,
        // while null passes.
        List productGroups = (List) obj;
        this.fragment.updateProductList();
        return Unit.INSTANCE;
    }

    @Override
    public final void onChanged(Object productGroups) {
        // Delegates to invoke so that both callback styles behave the same.
        invoke(productGroups);
    }
}
