/*
 * Animation that moves a circle progress view's angle from a starting angle toward targetAngle and
 * invalidates the view on each frame so it redraws.
 */
package app.ui.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.pelnotro.loyalty.ui.custom.CircleProgressView;

import app.ui.callbacks.ChildFragmentManagerProvider;
import app.ui.helpers.AppUtilsKt;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class CircleProgressAnimation extends Animation {

    public final CircleProgressView circleView;
    public final Lazy currentAngle;
    public final float targetAngle;

    public CircleProgressAnimation(CircleProgressView circleProgressView, float targetAngle) {
        this.circleView = circleProgressView;
        this.targetAngle = targetAngle;
        // The start angle comes from a lazy provider, so it is computed on the first frame rather
        // than at construction, and then cached for the rest of the run.
        ChildFragmentManagerProvider childFragmentManagerProvider = new ChildFragmentManagerProvider(1, this);
        this.currentAngle = LazyKt.lazy(childFragmentManagerProvider);
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        AppUtilsKt.logJson("do applyTransformation", this);
        Lazy lazyValue = this.currentAngle;
        float floatValue = ((Number) lazyValue.getValue()).floatValue();
        CircleProgressView circleProgressView = this.circleView;
        // Linear interpolation from the cached start angle to targetAngle: with start 30, target
        // 90 and interpolatedTime 0.5, the angle set is 60.
        circleProgressView.setCurrentAngle(((this.targetAngle - ((Number) lazyValue.getValue()).floatValue()) * interpolatedTime) + floatValue);
        circleProgressView.invalidate();
    }
}
