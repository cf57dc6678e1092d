/*
 * Order history click in the toolbar. Signed-in users navigate to the order history list through
 * the NavController that owns the toolbar view, and others go to the default login.
 */
package app.elvato.listeners;

import android.view.View;

import kotlin.Unit;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToToolbarView;

import app.download.NavigationManager;
import app.download.SessionState;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public final class ElvaToOrderHistoryClickListener implements View.OnClickListener {
    public final ElvaToToolbarView toolbarView;

    public ElvaToOrderHistoryClickListener(ElvaToToolbarView toolbarView) {
        this.toolbarView = toolbarView;
    }

    @Override
    public final void onClick(View it) {
        if (SessionState.isLoggedIn()) {
            NavController navController = Navigation.findNavController(this.toolbarView);
            // The null arguments and options mean a plain navigation with no bundle.
            // findNavController throws if the toolbar is not inside a navigation host.
            navController.navigate(R.id.frag_shop_easy_order_history_list, null, null);
            Unit unit = Unit.INSTANCE;
        } else {
            NavigationManager.toDefaultLogin();

        }

    }
}
