package app.toolbar;

import android.view.View;

import control.ToolbarController;

public final class ShowMenuClickListener implements View.OnClickListener {
    public final ToolbarView host;

    public ShowMenuClickListener(ToolbarView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View it) {
        // The controller is looked up for host on each click, not kept in a field.
        ToolbarController.get(host).showMenu();
    }
}
