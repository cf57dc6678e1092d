/*
 * Kotlin action that asks the product list listener to flip the favorite state of the view's
 * product group. It checks the group id against FavoriteCache and passes the opposite flag. A
 * group currently marked favorite is therefore reported with false, and a non-favorite group with
 * true.
 */
package app.elvato.listeners;

import com.pelnotro.loyalty.data.model.ElvaToProductGroup;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToProductView;

import java.util.LinkedHashMap;

import app.download.FavoriteCache;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import app.productlist.ProductListListener;

public final class ElvaToProductGroupToggle implements Function0 {
    public final ElvaToProductView productView;

    public ElvaToProductGroupToggle(ElvaToProductView productView) {
        this.productView = productView;
    }

    @Override
    public Object invoke() {
        java.util.Map favorites = FavoriteCache.INSTANCE.getFavoriteByGroup();
        ElvaToProductGroup group = this.productView.group;
        // If no group is bound, a null id is looked up in the cache.
        boolean favorite = FavoriteCache.INSTANCE.isFavoriteGroup(group != null ? group.getId() : null);
        ProductListListener listener = this.productView.listener;
        if (listener != null) {
            ElvaToProductGroup currentGroup = this.productView.group;
            // The group is read again at call time. If no listener is set, nothing is reported.
            listener.onGroupSelected(currentGroup != null ? currentGroup.getId() : null, !favorite);
        }
        return Unit.INSTANCE;
    }
}
