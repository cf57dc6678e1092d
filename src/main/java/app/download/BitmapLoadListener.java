package app.download;

import android.graphics.Bitmap;

public final class BitmapLoadListener implements m3.h_2<Bitmap> {
    public final oh.l_2<Bitmap, bh.z_2> onBitmap;
    public final PictureSaver state;

    @SuppressWarnings("unchecked")
    public BitmapLoadListener(PictureSaver pictureSaver, oh.l_2<? super Bitmap, bh.z_2> function1) {
        this.state = pictureSaver;
        this.onBitmap = (oh.l_2<Bitmap, bh.z_2>) function1;
    }

    @Override
    public final boolean c(w2.q_2 exception) {
        // Every load failure runs state.onFailed; the exception itself is not inspected.
        this.state.onFailed.c();
        return true;
    }

    @Override
    public final boolean d(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        this.onBitmap.invoke(bitmap);
        return true;
    }
}
