/*
 * Kind 0 measures a MainActivity's bottom bar after layout. The bar's bottom edge in window
 * coordinates, its top y plus its height (for example 1700 + 200 = 1900), goes to
 * setPrizeCountExtra, and the icon view's width goes to setPendingPrizeCount. Every other kind
 * does nothing.
 */
package app.callbacks2;

import com.pelnotro.loyalty.ui.activity.MainActivity;

public final class DeferredLayoutTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredLayoutTask(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MainActivity activity = (MainActivity) this.target;
                int height = activity.getBinding().bottomBar.getHeight();
                int[] location = new int[2];
                activity.getBinding().bottomBar.getLocationInWindow(location);
                activity.setPrizeCountExtra(location[1] + height);
                activity.setPendingPrizeCount(activity.getBinding().iconView.getWidth());
                break;
            default:
                break;
        }
    }
}
