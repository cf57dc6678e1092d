package app.luckydraw2;

import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawAnimationView;

import app.ui.helpers.AppUtilsKt;

import listener.OnCompleteListener;

public final class GifCompleteListener implements OnCompleteListener {
    public final pl.droidsonroids.gif.b_2 drawable;
    public final LuckyDrawAnimationView animationView;

    public GifCompleteListener(pl.droidsonroids.gif.b_2 drawable, LuckyDrawAnimationView view) {
        this.drawable = drawable;
        this.animationView = view;
    }

    @Override
    public final void onComplete() {
        int defaultValue = LuckyDrawAnimationView.defaultValue;
        AppUtilsKt.logJson("onSelectedImageComplete a", drawable);
        // Stops the animation view. The drawable is used only for the log entry.
        animationView.stopAnimation();
    }
}
