/*
 * Handles taps on child views of the home content list: a tap on a category section's banner or
 * its "more" view opens that category's product list. Taps on other views, on other section types,
 * or on categories without an id do nothing.
 */
package app.ralleno;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import app.download.NavigationManager;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.model.ElvaToHomeContentSection;
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment;

public final class HomeSectionClickListener implements OnItemChildClickListener {
    public final ElvaToHomeFragment fragment;

    public HomeSectionClickListener(ElvaToHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemChildClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
        int elementId = view.getId();
        // Other child views of the row fall through here without any action.
        if (elementId == R.id.iv_banner || elementId == R.id.tv_more) {
            ElvaToHomeFragment elvaToHomeFragment = this.fragment;
            ElvaToHomeContentSection moduleData = elvaToHomeFragment.getContentAdapter().getData().get(i);
            if (moduleData instanceof ElvaToHomeContentSection.CategorySection) {
                Integer num = ((ElvaToHomeContentSection.CategorySection) moduleData).getCategory().getId();
                elvaToHomeFragment.getClickHandler().getClass();
                if (num != null) {
                    // The -1 child id is the same value the category menu listener passes when it
                    // finds no child category id.
                    NavigationManager.toElvaToCategoryProducts(num.intValue(), -1);
                }
            }
        }
    }
}
