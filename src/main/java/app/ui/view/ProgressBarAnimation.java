/*
 * Animation that fills a progress bar from zero up to target as the animation runs.
 */
package app.ui.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public final class ProgressBarAnimation extends Animation {

    public final ProgressBar progressBar;
    public final float target;

    public ProgressBarAnimation(ProgressBar progressBar, float target) {
        this.progressBar = progressBar;
        this.target = target;
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        super.applyTransformation(interpolatedTime, transformation);
        // The cast truncates: a target of 75 at interpolatedTime 0.5 gives progress 37.
        this.progressBar.setProgress((int) (this.target * interpolatedTime));
    }
}
