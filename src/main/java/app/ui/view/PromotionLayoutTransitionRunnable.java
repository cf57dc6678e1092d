/*
 * Posted task that gives the promotion text view's parent a fresh LayoutTransition, so later child
 * changes in that parent animate. It does nothing when the parent is missing or is not a
 * ViewGroup.
 */
package app.ui.view;

import android.animation.LayoutTransition;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pelnotro.loyalty.ui.custom.PromotionTextView;

public final class PromotionLayoutTransitionRunnable implements Runnable {

    public final PromotionTextView promotionView;

    public PromotionLayoutTransitionRunnable(PromotionTextView promotionTextView) {
        this.promotionView = promotionTextView;
    }

    @Override
    public final void run() {
        ViewParent parent = this.promotionView.getParent();
        ViewGroup viewGroup = null;
        if (parent instanceof ViewGroup) {
            viewGroup = (ViewGroup) parent;
        }
        if (viewGroup != null) {
            viewGroup.setLayoutTransition(new LayoutTransition());
        }
    }
}
