/*
 * Close handler for the floating event button. It records in the member session that the button
 * should not show, drops pending handler work, and then hides the view.
 */
package app.ui.view;

import android.view.View;

import com.pelnotro.loyalty.ui.custom.DraggableFloatingEventButton;

import app.download.MemberSession;
import app.ui.helpers.ViewExtensionsKt;

public final class FloatingButtonCloseListener implements View.OnClickListener {
    public final DraggableFloatingEventButton floatingButton;

    public FloatingButtonCloseListener(DraggableFloatingEventButton draggableFloatingEventButton) {
        this.floatingButton = draggableFloatingEventButton;
    }

    @Override
    public final void onClick(View view) {
        MemberSession memberSession = MemberSession.instance;
        memberSession.setShowEventButton(false);
        DraggableFloatingEventButton draggableFloatingEventButton = this.floatingButton;
        // A null token removes every queued callback and message, which stops any posted flip
        // runnable from firing and scheduling itself again.
        draggableFloatingEventButton.getHandler$loyalty().removeCallbacksAndMessages(null);
        ViewExtensionsKt.setGone(draggableFloatingEventButton);
    }
}
