/*
 * Builds a straight-line path from the target view's current position through a list of relative
 * points inside the lucky-draw view. It then creates an endlessly repeating x/y animator along
 * that path. The animator is added to the view's pending list rather than started here. Widths and
 * heights are read when run() executes.
 */
package app.luckydraw2;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawAnimationView;

import java.util.ArrayList;

import app.ui.helpers.AppUtilsKt;

public final class PathAnimationRunnable implements Runnable {
    public final LuckyDrawAnimationView view;

    public final View target;

    public final ArrayList<PointF> points;

    public final long duration;

    public PathAnimationRunnable(LuckyDrawAnimationView view, View target, ArrayList<PointF> points, long duration) {
        this.view = view;
        this.target = target;
        this.points = points;
        this.duration = duration;
    }

    @Override
    public final void run() {
        View target = this.target;
        AppUtilsKt.logJson("addPathAnimation view : " + target.getId() + " , width : " + target.getWidth() + " , height : " + target.getHeight(), view);
        Path path = new Path();
        // On an empty Path, setLastPoint sets the start point without drawing, so the path begins
        // where the target sits.
        path.setLastPoint(target.getX(), target.getY());
        // 0 and 1 snap to the edges; other values are fractions of the view size
        for (PointF point : points) {
            float x = point.x;
            // Example: with view width 1000 and target width 100, x 1 gives 900 so the right edges
            // line up, x 0.5 gives 500, and x 0 gives 0.
            float newX = x == 1.0f ? view.getWidth() - target.getWidth() : x == 0.0f ? 0.0f : view.getWidth() * point.x;
            float y = point.y;
            float newY = y == 1.0f ? view.getHeight() - target.getHeight() : y == 0.0f ? 0.0f : view.getHeight() * point.y;
            path.lineTo(newX, newY);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "x", "y", path);
        animator.setDuration(this.duration);
        // -1 is ValueAnimator.INFINITE and 2 is REVERSE, so the target travels the path back and
        // forth forever.
        animator.setRepeatCount(-1);
        animator.setRepeatMode(2);
        view.getPendingViews().add(animator);
    }
}
