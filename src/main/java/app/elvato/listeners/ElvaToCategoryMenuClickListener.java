package app.elvato.listeners;

import android.view.View;

import androidx.navigation.Navigation;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToToolbarView;

/** The e-shop toolbar's Product category button: opens the category menu (no login needed). */
public final class ElvaToCategoryMenuClickListener implements View.OnClickListener {
    public final ElvaToToolbarView toolbarView;

    public ElvaToCategoryMenuClickListener(ElvaToToolbarView toolbarView) {
        this.toolbarView = toolbarView;
    }

    @Override
    public final void onClick(View it) {
        Navigation.findNavController(this.toolbarView).navigate(R.id.frag_shop_easy_category_menu, null, null);
    }
}
