/*
 * Home click in the toolbar. Signed-in users are taken back to the shop home destination, and
 * everyone else is sent to the default login.
 */
package app.elvato.listeners;

import android.view.View;

import kotlin.Unit;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToToolbarView;

import app.download.NavigationManager;
import app.download.SessionState;

import androidx.navigation.Navigation;

public final class ElvaToHomeClickListener implements View.OnClickListener {
    public final ElvaToToolbarView toolbarView;

    public ElvaToHomeClickListener(ElvaToToolbarView toolbarView) {
        this.toolbarView = toolbarView;
    }

    @Override
    public final void onClick(View it) {
        if (SessionState.isLoggedIn()) {
            // Pops back to frag_shop_easy_home and keeps that destination on the stack, since
            // inclusive is false. If it is not on the back stack, nothing is popped.
            Navigation.findNavController(this.toolbarView).popBackStack(R.id.frag_shop_easy_home, false);
            Unit unit = Unit.INSTANCE;
        } else {
            NavigationManager.toDefaultLogin();

        }

    }
}
