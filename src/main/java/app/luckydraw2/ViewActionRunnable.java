/*
 * A Runnable that performs one of two view actions, selected by an integer code fixed at
 * construction.
 */
package app.luckydraw2;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawAnimationView;

public final class ViewActionRunnable implements Runnable {
    public final int action;
    public final View view;

    public ViewActionRunnable(int action, View view) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        int action = this.action;
        View view = this.view;
        // 0 stops the lucky draw animation; any other action shows the soft keyboard
        switch (action) {
            case 0:
                // Action 0 requires the view to be a LuckyDrawAnimationView; otherwise the cast
                // throws ClassCastException.
                LuckyDrawAnimationView animationView = (LuckyDrawAnimationView) view;
                animationView.stopAnimation();
                break;
            default:
                // The input method service comes from the view's own context, and flag 1 is
                // InputMethodManager.SHOW_IMPLICIT.
                Object service = view.getContext().getSystemService(InputMethodManager.class);
                ((InputMethodManager) service).showSoftInput(view, 1);
                break;
        }
    }
}
