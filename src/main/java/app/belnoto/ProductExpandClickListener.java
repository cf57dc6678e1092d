/*
 * Handles a child click in the checkout product section list by toggling whether that section is
 * expanded. The expanded state is kept as a list of section ids inside the adapter. The clicked
 * row is then redrawn with an expand/collapse payload.
 */
package app.belnoto;

import android.view.View;

import com.pelnotro.loyalty.data.model.ElvaToCartProductSection;

import app.cart2.ElvaToCheckoutProductSectionAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import elvato.ElvaToCheckoutFragment;

public final class ProductExpandClickListener implements OnItemChildClickListener {
    /**
     * onItemChildClick casts this to ElvaToCheckoutFragment, so any other owner throws a
     * ClassCastException on the first click.
     */
    public final Object owner;

    public ProductExpandClickListener(Object obj) {
        this.owner = obj;
    }

    // Toggles the expanded state of a non pre-order section.
    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        ElvaToCheckoutFragment elvaToCheckoutFragment2 = (ElvaToCheckoutFragment) this.owner;
        kotlin.reflect.KProperty<Object>[] properties = ElvaToCheckoutFragment.bindingProperties;
        // The clicked adapter is the fragment's product adapter.
        ElvaToCheckoutProductSectionAdapter productAdapter = (ElvaToCheckoutProductSectionAdapter) adapter;
        ArrayList<String> expandedIds = productAdapter.getExpandedSectionIds();
        ElvaToCartProductSection item = productAdapter.getData().get(i);
        // Pre-order sections never change their expanded state, though their row is still notified
        // below.
        if (!item.getConfig().isPreOrder()) {
            // The id list is toggled: a present id is removed and a missing one is added, so it
            // never holds duplicates from this path.
            if (expandedIds.contains(item.getId())) {
                expandedIds.remove(item.getId());
            } else {
                expandedIds.add(item.getId());
            }
        }
        // Passing a payload makes RecyclerView rebind the row through the payload path rather than
        // a full rebind.
        productAdapter.notifyItemChanged(i, "payload_expand_collapse");
    }
}
