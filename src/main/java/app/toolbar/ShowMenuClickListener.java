package app.toolbar;

import android.view.View;

import androidx.navigation.Navigation;

public final class ShowMenuClickListener implements View.OnClickListener {
    public final ToolbarView host;

    public ShowMenuClickListener(ToolbarView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View it) {
        // Back button: the nav controller is looked up for host on each click, not kept in a field.
        Navigation.findNavController(host).navigateUp();
    }
}
