/*
 * Opens the product list for a tapped child category in the category menu. It pairs the parent
 * category held by the fragment's view model with the tapped item's own category id, and any id
 * that cannot be found is sent as -1 to NavigationManager.toElvaToCategoryProducts.
 */
package app.ralleno;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.download.NavigationManager;
import com.pelnotro.loyalty.data.api.model.ElvaToCategory;
import com.pelnotro.loyalty.data.model.ChildElvaToCategoryMenuSection;
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToCategoryMenuFragment;

public final class CategoryItemClickListener implements OnItemClickListener {
    public final ElvaToCategoryMenuFragment fragment;

    public CategoryItemClickListener(ElvaToCategoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
        ElvaToCategoryMenuFragment elvaToCategoryMenuFragment = this.fragment;
        // The item is read from the fragment's child adapter at position i, not from the adapter
        // passed in, so i must index that adapter's data.
        Object item = elvaToCategoryMenuFragment.getChildAdapter().getData().get(i);
        // Items of any other section type give null here, which later becomes a child id of -1.
        ChildElvaToCategoryMenuSection.ChildCategorySection section = item instanceof ChildElvaToCategoryMenuSection.ChildCategorySection
                ? (ChildElvaToCategoryMenuSection.ChildCategorySection) item
                : null;
        elvaToCategoryMenuFragment.getViewModel();
        if (section != null) {
            section.getCategory();
        }
        ElvaToCategory elvaToCategory = elvaToCategoryMenuFragment.getViewModel().getCategory();
        Integer num = elvaToCategory != null ? elvaToCategory.getId() : null;
        // Missing ids fall back to -1
        int intValue = num != null ? num.intValue() : -1;
        ElvaToCategory.Item category = section != null ? section.getCategory() : null;
        Integer num2 = category != null ? category.getId() : null;
        // For a parent id of 12 and a tapped item whose category id is null, this navigates with
        // (12, -1).
        NavigationManager.toElvaToCategoryProducts(intValue, num2 != null ? num2.intValue() : -1);
    }
}
