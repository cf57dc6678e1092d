package app.belnoto;

import android.view.View;

import com.pelnotro.loyalty.data.model.ElvaToCartProductSection;

import app.cart2.ElvaToCheckoutProductSectionAdapter;
import app.widget.ItemActionView;

import java.util.ArrayList;

public final class ProductExpandClickListener implements v3.a_2, ItemActionView.Listener {
    public final Object owner;

    public ProductExpandClickListener(Object obj) {
        this.owner = obj;
    }

    // Toggles the expanded state of a non pre-order section.
    @Override
    public void a(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
        ElvaToCheckoutFragment2 elvaToCheckoutFragment2 = (ElvaToCheckoutFragment2) this.owner;
        kotlin.reflect.KProperty<Object>[] properties = ElvaToCheckoutFragment2.bindingProperties;
        ElvaToCheckoutProductSectionAdapter productAdapter = elvaToCheckoutFragment2.getProductAdapter();
        ArrayList expandedIds = productAdapter.expandedIds;
        // Position i indexes the adapter's sections directly, so it must lie within that list.
        ElvaToCartProductSection item = productAdapter.sections.get(i);
        // Pre-order sections never change their expanded state, yet they still receive the change
        // notification below.
        if (!item.getConfig().isPreOrder()) {
            if (expandedIds.contains(item.getId())) {
                expandedIds.remove(item.getId());
            } else {
                expandedIds.add(item.getId());
            }
        }
        // The payload string reaches the adapter's bind, so it can tell this expand toggle apart
        // from a full rebind.
        productAdapter.notifyItemChanged(i, "payload_expand_collapse");
    }
}
