package app.ralleno;

import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToMyFavouriteFragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FavouritesListCallback implements Function1 {
    public final ElvaToMyFavouriteFragment fragment;

    public FavouritesListCallback(ElvaToMyFavouriteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        List productGroups = (List) obj;
        this.fragment.updateProductList();
        return Unit.INSTANCE;
    }
}
