/*
 * Sets a TextView's colour by comparing the filled share of a ProgressBar, percent of its width,
 * with the label's width plus its left margin.
 */
package app.profile;

import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelnotro.loyalty.ui.fragment.profile.VIPFragment;

public final class TextColorUpdater implements Runnable {
    public final float percent;
    public final ProgressBar progressBar;
    public final TextView textView;

    public TextColorUpdater(TextView textView, ProgressBar progressBar, float percent) {
        this.textView = textView;
        this.progressBar = progressBar;
        this.percent = percent;
    }

    @Override
    public final void run() {
        TextView tv = this.textView;
        int width = tv.getWidth();
        ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams2 = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
        int tMarginLeftAndRight = (layoutParams2 != null ? layoutParams2.leftMargin : 0) + width;
        // Example: a 400 px bar at 50 fills 200; a 120 px label with a 40 px left margin needs
        // 160, so 200 >= 160 picks -1, otherwise -10066330.
        if ((this.progressBar.getWidth() * this.percent) / 100.0f >= tMarginLeftAndRight) {
            tv.setTextColor(-1);
        } else {
            tv.setTextColor(-10066330);
        }
    }
}
