/*
 * Click handler that logs the tap and then navigates to the nested event screen through the
 * navigation manager.
 */
package app.ui.view;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.DraggableFloatingEventButton;

import app.download.NavigationManager;
import app.ui.helpers.AppUtilsKt;

public final class FloatingButtonEventListener implements View.OnClickListener {
    public final DraggableFloatingEventButton floatingButton;

    public FloatingButtonEventListener(DraggableFloatingEventButton draggableFloatingEventButton) {
        this.floatingButton = draggableFloatingEventButton;
    }

    @Override
    public final void onClick(View view) {
        DraggableFloatingEventButton draggableFloatingEventButton = this.floatingButton;
        // Any exception from navigation is logged with its message and its stack trace is printed,
        // so it does not propagate out of onClick.
        try {
            AppUtilsKt.logJson("toEventList called", draggableFloatingEventButton);
            NavigationManager navigationManager = NavigationManager.instance;
            NavigationManager.navigateToNestedEvent();
        } catch (Exception e) {
            AppUtilsKt.logJson("toEventList called, exception: " + e.getLocalizedMessage(), draggableFloatingEventButton);
            e.printStackTrace();
        }
    }
}
