/*
 * Connects a Glide bitmap request to two callbacks. A loaded bitmap goes to onBitmap, and a failed
 * load runs the action returned by the PictureSaver's getOnFailed. Both handlers return true, so
 * Glide treats the event as handled and does not pass the bitmap or the failure on to the target.
 */
package app.download;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.Unit;

public final class BitmapLoadListener implements RequestListener<Bitmap> {
    public final kotlin.jvm.functions.Function1<Bitmap, Unit> onBitmap;
    public final PictureSaver state;

    @SuppressWarnings("unchecked")
    public BitmapLoadListener(PictureSaver pictureSaver, kotlin.jvm.functions.Function1<? super Bitmap, Unit> function1) {
        this.state = pictureSaver;
        // The cast only narrows the argument type, because a function that accepts any supertype
        // of Bitmap also accepts a Bitmap.
        this.onBitmap = (kotlin.jvm.functions.Function1<Bitmap, Unit>) function1;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
        this.state.getOnFailed().invoke();
        return true;
    }

    @Override
    public final boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        this.onBitmap.invoke(bitmap);
        return true;
    }
}
