package app.ralleno;

import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchProductIdCallback implements Function1<Integer, Unit> {
    public final ElvaToSearchFragment fragment;

    public SearchProductIdCallback(ElvaToSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Integer index) {
        // Same contract as CategoryProductsIdCallback, but the id goes to the product view of the
        // "everyone is buying" section.
        Integer productId = (Integer) index;
        this.fragment.getBinding().viewEveryoneIsBuying.getProductView().refreshItem(productId);
        return Unit.INSTANCE;
    }
}
