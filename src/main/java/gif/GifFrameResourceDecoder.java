/*
 * Serves as a Glide resource decoder whose source is a GifDecoder. Each decode takes the decoder's
 * next frame and wraps it as a Bitmap resource tied to the bitmap pool.
 */
package gif;

import android.graphics.Bitmap;

import bitmap.BitmapResource;

import bitmaprecycle.BitmapPool;

import engine.Resource;

import gifdecoder.GifDecoder;

import app.options.Options;
import app.options.ResourceDecoder;

public final class GifFrameResourceDecoder implements ResourceDecoder {
    public final BitmapPool bitmapPool;

    @Override
    public final boolean handles(Object source, Options options) {
        GifDecoder gifDecoder = (GifDecoder) source;
        // Any source accepted; one that isn't a GifDecoder fails the cast above with
        // ClassCastException.
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) {
        GifDecoder gifDecoder = (GifDecoder) source;
        // Which frame comes out depends on where the decoder was last advanced. loadNextFrame
        // advances it before each request.
        Bitmap frameResource = gifDecoder.getNextFrame();
        return BitmapResource.obtain(frameResource, this.bitmapPool);
    }

    public GifFrameResourceDecoder(BitmapPool bitmapPool) {
        super();
        this.bitmapPool = bitmapPool;
    }
}
