/*
 * Function0 whose kind picks one of three unrelated actions on the stored target. Kind 0 dismisses
 * the share-to-charity dialog, and kind 1 returns an iterator over an Iterable target. Any other
 * kind pushes the search view model's product groups into the everyone-is-buying list. Every kind
 * except 1 returns Unit.
 */
package app.callbacks;

import com.pelnotro.loyalty.data.model.ElvaToProductGroup;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductListView;
import com.pelnotro.loyalty.ui.dialog.ShareToCharityDialogFragment;
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToSearchResultFragment;

import java.util.List;

public final class SearchResultCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public SearchResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @java.lang.Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    androidx.fragment.app.DialogFragment dialog = (ShareToCharityDialogFragment) target;
                    dialog.dismiss();
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                return ((Iterable) target).iterator();
            default:
                {
                    ElvaToSearchResultFragment fragment = (ElvaToSearchResultFragment) target;
                    ElvaToProductListView productView = fragment.getBinding().viewEveryoneIsBuying.getProductView();
                    List<ElvaToProductGroup> list = fragment.getSearchResultViewModel().getProductGroups().getValue();
                    // If the product groups LiveData has no value yet, an empty list is submitted
                    // instead of null.
                    ElvaToProductListView.submitList(productView, list == null ? java.util.Collections.emptyList() : list);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
