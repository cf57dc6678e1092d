package app.ralleno;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.download.NavigationManager;
import com.pelnotro.loyalty.data.api.model.ElvaToRestockRecord;
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToRestockFragment;

/**
 * Opens the product detail screen for a tapped restock record, using the record's product group
 * and variant ids.
 */
public final class RestockItemClickListener implements OnItemClickListener {
    public final ElvaToRestockFragment fragment;

    public RestockItemClickListener(ElvaToRestockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
        ElvaToRestockFragment elvaToRestockFragment = this.fragment;
        // The record comes from the fragment's adapter at position i, not from the adapter passed
        // in.
        ElvaToRestockRecord record = elvaToRestockFragment.getAdapter().getData().get(i);
        // Both ids must be present, and a record missing either one ignores the tap; for group 7
        // and variant 21 it navigates with (7, 21).
        if (record.getProductGroupId() != null && record.getProductVariantId() != null) {
            NavigationManager.toElvaToProductDetail(record.getProductGroupId(), record.getProductVariantId());
        }
    }
}
