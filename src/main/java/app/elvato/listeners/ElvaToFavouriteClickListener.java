/*
 * A click listener bound to one toolbar view, which looks up that view's nav controller on each
 * click instead of holding one.
 */
package app.elvato.listeners;

import android.view.View;

import androidx.navigation.Navigation;

import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.ui.custom.elvato.ElvaToToolbarView;

import app.download.NavigationManager;
import app.download.SessionState;

/** The e-shop toolbar's Favourite button: opens the favourites list; signed-out users go to login. */
public final class ElvaToFavouriteClickListener implements View.OnClickListener {
    public final ElvaToToolbarView toolbarView;

    public ElvaToFavouriteClickListener(ElvaToToolbarView toolbarView) {
        this.toolbarView = toolbarView;
    }

    @Override
    public final void onClick(View it) {
        // Login state is read at click time, so a user who signs in after the toolbar was built
        // reaches the favourites list on the next tap.
        if (SessionState.isLoggedIn()) {
            Navigation.findNavController(this.toolbarView).navigate(R.id.frag_shop_easy_my_favourite, null, null);
        } else {
            NavigationManager.toDefaultLogin();
        }
    }
}
