/*
 * Wraps a GifDrawable as a Glide resource. It prepares the first frame for drawing, reports memory
 * use from the decoder buffers plus one frame, and on recycle tears down the frame loader.
 * Teardown stops playback, clears all in-flight and shown frame targets, returns the first frame
 * and previous image to the bitmap pool and the decoder's arrays to the array pool, then marks the
 * loader cleared.
 */
package gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import bitmaprecycle.ArrayPool;

import com.bumptech.glide.RequestManager;

import drawable.DrawableResource;

import gifdecoder.GifDecoder;
import gifdecoder.StandardGifDecoder;

public final class GifDrawableResource extends DrawableResource<GifDrawable> {

    public GifDrawableResource(Drawable drawable) {
        super(drawable);
    }

    @Override
    public final void initialize() {
        // Bitmap.prepareToDraw builds the first frame's drawing cache ahead of time. This assumes
        // firstFrame is still set, which holds until recycle or the arrival of the first decoded
        // frame.
        drawable.state.frameLoader.firstFrame.prepareToDraw();
    }

    @Override
    public final void recycle() {
        GifDrawable gifDrawable = drawable;
        // Playback is stopped and the drawable flagged as recycled before any frame state is
        // released.
        gifDrawable.stop();
        gifDrawable.isRecycled = true;
        GifFrameLoader gifFrameLoader = gifDrawable.state.frameLoader;
        RequestManager requestManager = gifFrameLoader.requestManager;
        // Dropping the frame callbacks means that a frame which still arrives notifies nobody.
        gifFrameLoader.callbacks.clear();
        Bitmap firstFrame = gifFrameLoader.firstFrame;
        if (firstFrame != null) {
            gifFrameLoader.bitmapPool.put(firstFrame);
            gifFrameLoader.firstFrame = null;
        }

        // With running false, loadNextFrame starts no new request.
        gifFrameLoader.running = false;
        GifFrameLoader.DelayTarget currentFrame = gifFrameLoader.currentFrame;
        if (currentFrame != null) {
            // Each of the current, next and pending frame targets is cleared through the request
            // manager and then unlinked, so the loader keeps no reference to a released frame.
            requestManager.clear(currentFrame);
            gifFrameLoader.currentFrame = null;
        }

        GifFrameLoader.DelayTarget nextFrame = gifFrameLoader.nextFrame;
        if (nextFrame != null) {
            requestManager.clear(nextFrame);
            gifFrameLoader.nextFrame = null;
        }

        GifFrameLoader.DelayTarget pendingFrame = gifFrameLoader.pendingFrame;
        if (pendingFrame != null) {
            requestManager.clear(pendingFrame);
            gifFrameLoader.pendingFrame = null;
        }

        StandardGifDecoder decoder = gifFrameLoader.decoder;
        GifDecoder.BitmapProvider bitmapProvider = decoder.bitmapProvider;
        // Drops the header. After this, loadNextFrame would fail on header.frameCount, so the
        // loader must not be restarted.
        decoder.header = null;
        byte[] mainPixels = decoder.mainPixels;
        if (mainPixels != null) {
            // The pooled arrays are only handed back when the provider has an array pool.
            // Otherwise they are simply left to be collected.
            ArrayPool arrayPool = ((BitmapProviderImpl) bitmapProvider).arrayPool;
            if (arrayPool != null) {
                arrayPool.put(mainPixels);
            }
        }

        int[] mainScratch = decoder.mainScratch;
        if (mainScratch != null) {
            ArrayPool arrayPool = ((BitmapProviderImpl) bitmapProvider).arrayPool;
            if (arrayPool != null) {
                arrayPool.put(mainScratch);
            }
        }

        Bitmap previousImage = decoder.previousImage;
        // The previous image is returned to the provider's bitmap pool.
        if (previousImage != null) {
            ((BitmapProviderImpl) bitmapProvider).bitmapPool.put(previousImage);
        }

        decoder.previousImage = null;
        decoder.rawData = null;
        decoder.isFirstFrameTransparent = null;
        byte[] block = decoder.block;
        if (block != null) {
            ArrayPool arrayPool = ((BitmapProviderImpl) bitmapProvider).arrayPool;
            if (arrayPool != null) {
                arrayPool.put(block);
            }
        }

        // Set last. From now on, onFrameReady sends any arriving frame straight to the handler to
        // be cleared, rather than showing it or holding it pending.
        gifFrameLoader.cleared = true;

    }

    @Override
    public final int getSize() {
        // The sum is raw GIF bytes + index buffer bytes + 4 bytes per int in mainScratch + the
        // first frame's byte size. For example, rawData limit 10,000, mainPixels 40,000,
        // mainScratch 40,000 ints and frameSize 160,000 give 370,000. rawData must be non-null,
        // and recycle sets it to null.
        GifFrameLoader gifFrameLoader = drawable.state.frameLoader;
        StandardGifDecoder decoder = gifFrameLoader.decoder;
        int decoderSize = decoder.rawData.limit() + decoder.mainPixels.length;
        return decoder.mainScratch.length * 4 + decoderSize + gifFrameLoader.frameSize;
    }

    @Override
    public final Class<GifDrawable> getResourceClass() {
        // Lets Glide know the resource type without looking at an instance.
        return GifDrawable.class;
    }
}
