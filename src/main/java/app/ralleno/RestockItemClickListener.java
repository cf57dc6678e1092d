package app.ralleno;

import android.view.View;

import app.download.NavigationManager;
import com.pelnotro.loyalty.data.api.model.ElvaToRestockRecord;
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToRestockFragment;

public final class RestockItemClickListener implements v3.b_2 {
    public final ElvaToRestockFragment fragment;

    public RestockItemClickListener(ElvaToRestockFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void c(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
        ElvaToRestockFragment elvaToRestockFragment = this.fragment;
        ElvaToRestockRecord record = elvaToRestockFragment.adapter.items.get(i);
        // Navigates only when both ids are present; a record missing either is ignored. Each
        // getter is read again for the call.
        if (record.getProductGroupId() != null && record.getProductVariantId() != null) {
            NavigationManager.toElvaToProductDetail(record.getProductGroupId(), record.getProductVariantId());
        }
    }
}
