/*
 * Periodic task that advances the floating event button to its next event and plays a card flip.
 * The icon turns edge-on while fading, the next event's image is loaded at that midpoint, and then
 * the icon turns back in. Each run posts a fresh instance on the button's handler after the switch
 * interval, so flipping repeats until those callbacks are removed.
 */
package app.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.pelnotro.loyalty.ui.custom.DraggableFloatingEventButton;

import pl.droidsonroids.gif.GifImageView;

import app.binding.GifBinding;

public final class FloatingButtonFlipRunnable implements Runnable {
    public final DraggableFloatingEventButton floatingButton;

    public FloatingButtonFlipRunnable(DraggableFloatingEventButton draggableFloatingEventButton) {
        this.floatingButton = draggableFloatingEventButton;
    }

    @Override
    public final void run() {
        DraggableFloatingEventButton draggableFloatingEventButton = this.floatingButton;
        // The index wraps around the event list: with 3 events, index 2 becomes 0. An empty list
        // makes the modulo throw ArithmeticException.
        draggableFloatingEventButton.setCurrentIndex$loyalty((draggableFloatingEventButton.getCurrentIndex$loyalty() + 1) % draggableFloatingEventButton.getEvents$loyalty().size());
        com.pelnotro.loyalty.databinding.ViewDraggableFloatingEventButtonBinding gifBinding = draggableFloatingEventButton.getBinding$loyalty();
        android.widget.ImageView gifImageView = gifBinding.ivIcon;
        // Each half lasts 250 ms. The out half accelerates to 90 degrees, and the in half
        // decelerates from -90, so the icon appears to come round from the opposite side.
        ObjectAnimator rotateOut = ObjectAnimator.ofFloat(gifImageView, "rotationY", 0.0f, 90.0f);
        rotateOut.setDuration(250L);
        rotateOut.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(gifImageView, "alpha", 1.0f, 0.3f);
        fadeOut.setDuration(250L);
        ObjectAnimator rotateIn = ObjectAnimator.ofFloat(gifImageView, "rotationY", -90.0f, 0.0f);
        rotateIn.setDuration(250L);
        rotateIn.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(gifImageView, "alpha", 0.3f, 1.0f);
        fadeIn.setDuration(250L);
        AnimatorSet outSet = new AnimatorSet();
        outSet.playTogether(rotateOut, fadeOut);
        AnimatorSet inSet = new AnimatorSet();
        inSet.playTogether(rotateIn, fadeIn);
        outSet.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Swap in the next event's image while edge-on, then turn back in.
                app.ui.helpers.AppUtilsKt.loadImage(gifImageView, draggableFloatingEventButton.getEvents$loyalty().get(draggableFloatingEventButton.getCurrentIndex$loyalty()).imageUrl(), null, app.download.MediaFileCacheKt.getMediaFileCache(), false);
                inSet.start();
            }
        });
        // The next flip is posted immediately rather than after the animation ends, so the
        // interval is measured from the start of this flip.
        outSet.start();
        // Schedule the next flip.
        draggableFloatingEventButton.getHandler$loyalty().postDelayed(new FloatingButtonFlipRunnable(draggableFloatingEventButton), draggableFloatingEventButton.getSwitchIntervalMs());
    }
}
