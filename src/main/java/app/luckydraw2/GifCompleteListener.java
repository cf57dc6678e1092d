/*
 * Listens for a GIF animation finishing, then logs the drawable and stops the lucky-draw animation
 * view. Both objects are fixed at construction.
 */
package app.luckydraw2;

import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawAnimationView;

import app.ui.helpers.AppUtilsKt;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

public final class GifCompleteListener implements AnimationListener {
    public final GifDrawable drawable;
    public final LuckyDrawAnimationView animationView;

    public GifCompleteListener(GifDrawable drawable, LuckyDrawAnimationView view) {
        this.drawable = drawable;
        this.animationView = view;
    }

    @Override
    public final void onAnimationCompleted(int loopNumber) {
        // The loop number is not checked, so any completion report logs and stops the view.
        AppUtilsKt.logJson("onSelectedImageComplete a", drawable);
        animationView.stopAnimation();
    }
}
