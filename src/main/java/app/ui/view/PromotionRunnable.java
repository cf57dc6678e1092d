/*
 * Runnable whose action depends on kind. Kind 0 adjusts a promotion text view's heights; any other
 * kind detaches a RecyclerView view holder's item view from its parent.
 */
package app.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pelnotro.loyalty.ui.custom.PromotionTextView;


public final class PromotionRunnable implements Runnable {

    public final int kind;
    public final Object target;

    public PromotionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                PromotionTextView promotionTextView = (PromotionTextView) target;
                promotionTextView.adjustHeights();
                // Heights are adjusted once now and once more later through a post on the content
                // view, so a second pass runs after the current message completes.
                promotionTextView.getBinding().contentView.post(promotionTextView::adjustHeights);
                return;
            default:
                View view = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) target).itemView;
                ViewParent parent = view.getParent();
                // Without a ViewGroup parent, the item view is already detached and nothing is
                // removed.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                    return;
                }
                return;
        }
    }
}
