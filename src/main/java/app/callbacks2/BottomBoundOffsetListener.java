/*
 * Once layout has sized the bottom bar, copies the bar's height into the draggable floating button
 * as its bottom bound offset.
 */
package app.callbacks2;

import android.view.ViewTreeObserver;

import com.pelnotro.loyalty.databinding.ActivityMainBinding;

public final class BottomBoundOffsetListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ActivityMainBinding binding;

    public BottomBoundOffsetListener(ActivityMainBinding activityMainBinding) {
        this.binding = activityMainBinding;
    }

    @Override
    public final void onGlobalLayout() {
        this.binding.viewDraggableFloatingEventBtn.setBottomBoundOffset(this.binding.bottomBar.getHeight());
        // Unregistering makes this one-shot, so later layouts of the bar do not call it again and
        // the offset keeps the first measured height.
        this.binding.bottomBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
