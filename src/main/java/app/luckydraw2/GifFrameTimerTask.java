/*
 * Runs on a timer thread and measures how far a GIF has played as a fraction of its duration. It
 * then posts that fraction to the UI thread, wrapped in a LuckyDrawScaleCallback for the animation
 * view. The post only happens when the image view's context is a MainActivity; otherwise the tick
 * does nothing.
 */
package app.luckydraw2;

import android.content.Context;

import com.pelnotro.loyalty.ui.activity.MainActivity;
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawAnimationView;

import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public final class GifFrameTimerTask extends TimerTask {
    public final GifDrawable drawable;
    public final GifImageView imageView;
    public final LuckyDrawAnimationView animationView;

    public GifFrameTimerTask(GifDrawable drawable, GifImageView imageView, LuckyDrawAnimationView view) {
        this.drawable = drawable;
        this.imageView = imageView;
        this.animationView = view;
    }

    @Override
    public final void run() {
        GifDrawable drawable = this.drawable;
        float numerator = drawable.getCurrentPosition();
        float denominator = drawable.getDuration();
        // For example, position 500 ms in a 2000 ms GIF gives 0.25; float division by a zero
        // duration gives NaN or infinity instead of throwing.
        float frameDuration = numerator / denominator;
        GifImageView imageView = this.imageView;
        Context context = imageView.getContext();
        if (context != null) {
            LuckyDrawScaleCallback callback = new LuckyDrawScaleCallback(animationView, frameDuration);
            if (context instanceof MainActivity) {
                MainActivity activity = (MainActivity) context;
                // TimerTask runs off the main thread, so work on the view is handed to the
                // activity's UI thread.
                activity.runOnUiThread(() -> callback.invoke(activity));
            }
        }
    }
}
