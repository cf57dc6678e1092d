/*
 * Watches the app bar's scroll offset and, each time it crosses between fully collapsed and not,
 * stores the new state on the fragment and runs a 200 ms colour fade on the background view. The
 * fragment holds both the last collapsed state and the running animator, so a new fade cancels the
 * previous one before it starts. Each animated frame goes to a BackgroundColorAnimatorListener
 * built on that view.
 */
package app.point;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment;
import com.google.android.material.appbar.AppBarLayout;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final PointInfoFragment fragment;
    public final FrameLayout background;

    public AppBarOffsetListener(PointInfoFragment fragment, FrameLayout background) {
        this.fragment = fragment;
        this.background = background;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // A zero scroll range means the bar cannot collapse, so no state is tracked; this also
        // keeps an offset of 0 from counting as collapsed.
        if (appBarLayout.getTotalScrollRange() != 0) {
            boolean collapsed;
            // Offsets are zero or negative as the bar scrolls up; for example, with a range of
            // 300, an offset of -300 is collapsed and -299 is not.
            if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                collapsed = true;
            } else {
                collapsed = false;
            }
            // Only a change of state starts a fade, so the many offset callbacks during one scroll
            // don't restart it.
            if (collapsed != fragment.getPendingRefresh()) {
                fragment.setPendingRefresh(collapsed);
                // Fade the background between transparent and opaque red
                int end = 0xD8151B;
                // Expanding fades from the opaque colour (0xFF alpha) to the same colour with zero
                // alpha; collapsing runs the other way.
                int start = collapsed ? 0xD8151B : 0xFFD8151B;
                if (collapsed) {
                    end = 0xFFD8151B;
                }
                // Cancelling the old animator stops two fades from writing the background at once
                // when the state flips quickly.
                ValueAnimator previous = fragment.getAnimator();
                if (previous != null) {
                    previous.cancel();
                }
                ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), start, end);
                animator.setDuration(200L);
                animator.addUpdateListener(new BackgroundColorAnimatorListener(background));
                animator.start();
                fragment.setAnimator(animator);
                return;
            }
        }
    }
}
