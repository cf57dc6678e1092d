/*
 * Search click handler that parses a fixed navigation URI and navigates to it through the
 * NavController shared by NavigationManager.
 */
package app.elvato.listeners;

import android.net.Uri;
import android.view.View;

import androidx.navigation.NavController;

import app.download.NavigationManager;

public final class ElvaToSearchClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        NavigationManager manager = NavigationManager.INSTANCE;
        String searchLink = "nav://elvaTo/search";
        Uri uri = Uri.parse(searchLink);
        NavController navController = NavigationManager.navController.getValue();
        // If NavigationManager holds no NavController at that moment, the click is dropped.
        if (navController != null) {
            navController.navigate(uri);
        }

    }
}
