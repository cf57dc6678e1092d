/*
 * Runs GIF animation one frame at a time. loadNextFrame reads the current frame's delay, advances
 * the decoder and starts a Glide bitmap request into a DelayTarget. When the bitmap arrives, the
 * target posts a main-looper message timed to that delay, and the handler calls onFrameReady.
 * onFrameReady makes the frame current, notifies callbacks, has the old frame cleared and starts
 * the next load. The flags running, loadingFrame and cleared, together with pendingFrame, keep
 * only one load in flight, hold frames while stopped and release frames after teardown.
 */
package gif;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.cachekey.ObjectKey;

import bitmaprecycle.BitmapPool;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import engine.DiskCacheStrategy;

import gifdecoder.GifFrame;
import gifdecoder.GifHeader;
import gifdecoder.StandardGifDecoder;

import load.Transformation;

import request.RequestOptions;

import resource.UnitTransformation;

import target.CustomTarget;

import transition.Transition;

import util.Executors;
import util.Preconditions;
import util.Util;

import java.util.ArrayList;

public final class GifFrameLoader {
    public final RequestManager requestManager;
    public final BitmapPool bitmapPool;
    public final Handler handler;
    /**
     * FrameCallback listeners, told of each new frame in order from last to first.
     */
    public final ArrayList callbacks;
    public final StandardGifDecoder decoder;
    /**
     * The bitmap request that every frame load starts from. setFrameTransformation replaces it
     * with a version that also applies the transformation.
     */
    public RequestBuilder<Bitmap> requestBuilder;
    public boolean running;
    /**
     * True while a frame request is in flight. It keeps loadNextFrame from starting a second one.
     */
    public boolean loadingFrame;
    /**
     * Once true, every frame that arrives is released and never shown.
     */
    public boolean cleared;
    public GifFrameLoader.DelayTarget nextFrame;
    /**
     * The target whose bitmap is currently on show. Its resource becomes null if Glide clears it.
     */
    public GifFrameLoader.DelayTarget currentFrame;
    /**
     * Shown until the first decoded frame arrives, then returned to the bitmap pool.
     */
    public Bitmap firstFrame;
    /**
     * A frame that arrived while the loader was stopped. The next loadNextFrame shows it instead
     * of starting a load.
     */
    public GifFrameLoader.DelayTarget pendingFrame;
    public Transformation<Bitmap> frameTransformation;
    /**
     * Byte size of the first frame, as computed by Util.getBitmapByteSize.
     * GifDrawableResource.getSize adds this in.
     */
    public int frameSize;
    public int frameWidth;
    public int frameHeight;

    /**
     * Does nothing unless running is true and no load is in flight. Each completed frame calls
     * back in here through onFrameReady, which keeps the animation going.
     */
    public final void loadNextFrame() {
        if (this.running && !this.loadingFrame) {
            DelayTarget pending = this.pendingFrame;
            // onFrameReady is handed the held frame and itself calls loadNextFrame, so the chain
            // goes on without a new request here.
            if (pending != null) {
                this.pendingFrame = null;
                this.onFrameReady(pending);
                return;
            }

            this.loadingFrame = true;
            StandardGifDecoder gifDecoder = this.decoder;
            GifHeader header = gifDecoder.header;
            int frameCount = header.frameCount;
            int delay;
            // The delay comes from the frame the decoder points at before advance. With no frames,
            // or a negative pointer, the delay is 0. An out-of-range pointer gives -1, which puts
            // the target time just in the past. For example, pointer 2 with a frame delay of 100
            // gives now + 100 ms.
            if (frameCount <= 0 || gifDecoder.framePointer < 0) {
                delay = 0;
            } else {
                int framePointer = gifDecoder.framePointer;
                if (framePointer >= 0 && framePointer < frameCount) {
                    GifFrame frame = (GifFrame) header.frames.get(framePointer);
                    delay = frame.delay;
                } else {
                    delay = -1;
                }
            }

            // Uses the uptime clock, the same one Handler.sendMessageAtTime works in.
            long targetTime = SystemClock.uptimeMillis() + (long) delay;
            gifDecoder.advance();
            // The decoder's pointer after advance is recorded as the target's index.
            this.nextFrame = new GifFrameLoader.DelayTarget(this.handler, gifDecoder.framePointer, targetTime);
            RequestBuilder<Bitmap> builder = this.requestBuilder;
            // Every request passes the same decoder object. A fresh random signature gives each
            // one its own cache key, so a frame is never matched to an earlier frame's result.
            ObjectKey signature = new ObjectKey(Math.random());
            RequestBuilder frameRequest = builder.apply((RequestOptions) new RequestOptions().signature(signature)).load(gifDecoder);
            frameRequest.into(this.nextFrame, null, frameRequest, Executors.a);
        }
    }

    /**
     * Called on the main looper by the handler at the frame's target time. It also runs directly
     * for a pending frame.
     */
    public final void onFrameReady(GifFrameLoader.DelayTarget delay) {
        this.loadingFrame = false;
        // After teardown the frame is only handed back to the handler as message 2, and its target
        // is cleared.
        if (this.cleared) {
            this.handler.obtainMessage(2, delay).sendToTarget();
        } else {
            // While stopped, the frame replaces pendingFrame and the chain halts until
            // loadNextFrame runs again.
            if (!this.running) {
                this.pendingFrame = delay;
                return;
            }

            // A null resource means the target was cleared before delivery. That frame is skipped,
            // but loading still continues.
            if (delay.resource != null) {
                Bitmap staleFirstFrame = this.firstFrame;
                if (staleFirstFrame != null) {
                    this.bitmapPool.put(staleFirstFrame);
                    this.firstFrame = null;
                }

                GifFrameLoader.DelayTarget previous = this.currentFrame;
                this.currentFrame = delay;
                ArrayList frameCallbacks = this.callbacks;
                // Going from the last index down means that a callback which removes itself during
                // onFrameAvailable does not shift the callbacks not yet visited.
                int lastIndex = frameCallbacks.size() - 1;
                if (lastIndex >= 0) {
                    for (int index = lastIndex; ; --index) {
                        GifFrameLoader.FrameCallback callback = (GifFrameLoader.FrameCallback) frameCallbacks.get(index);
                        callback.onFrameAvailable();
                        if (index == 0) {
                            break;
                        }
                    }
                }

                // The old frame is cleared only after every callback has been told about the new
                // one. It goes through the handler as message 2.
                if (previous != null) {
                    this.handler.obtainMessage(2, previous).sendToTarget();
                }
            }

            // The next frame is requested in every case where the loader is not cleared, even
            // after a skipped frame.
            this.loadNextFrame();
        }
    }

    /**
     * Installs a transformation and a new first frame. The frame's byte size and dimensions are
     * taken from the bitmap passed in. It is called from the constructor and from
     * GifDrawableTransformation.transform.
     */
    public final void setFrameTransformation(Transformation<Bitmap> transformation, Bitmap firstFrame) {
        Preconditions.c("Argument must not be null", transformation);
        this.frameTransformation = transformation;
        Preconditions.c("Argument must not be null", firstFrame);
        this.firstFrame = firstFrame;
        // RequestBuilder.apply returns a builder with the options added, so the field has to be
        // reassigned.
        this.requestBuilder = this.requestBuilder
                .apply(new RequestOptions().transform(transformation, true));
        this.frameSize = Util.getBitmapByteSize(firstFrame);
        this.frameWidth = firstFrame.getWidth();
        this.frameHeight = firstFrame.getHeight();
    }

    public GifFrameLoader(Glide glide,
            StandardGifDecoder decoder,
            int width,
            int height,
            UnitTransformation transformation,
            Bitmap firstFrame) {
        super();
        BitmapPool bitmapPool = glide.bitmapPool;
        ContextWrapper cw = glide.glideContext;
        // Both the manager and the builder come from the base context of Glide's context wrapper.
        RequestManager requestManager = Glide.with(cw.getBaseContext());
        // override(width, height) fixes the size at which each frame request is decoded.
        RequestBuilder<Bitmap> requestBuilder =
                Glide.with(cw.getBaseContext()).asBitmap().apply(((RequestOptions) ((RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.a).H()).A(true)).override(width, height));
        this.callbacks = new ArrayList();
        this.requestManager = requestManager;
        // Using the main looper means that onFrameReady and target clearing both run on the main
        // thread.
        Handler handler = new Handler(Looper.getMainLooper(), new GifFrameLoader.FrameHandlerCallback());
        this.bitmapPool = bitmapPool;
        this.handler = handler;
        this.requestBuilder = requestBuilder;
        this.decoder = decoder;
        // Must come after requestBuilder is assigned, because setFrameTransformation builds on it.
        this.setFrameTransformation(transformation, firstFrame);
    }

    public interface FrameCallback {
        void onFrameAvailable();
    }

    public final class FrameHandlerCallback implements Handler.Callback {
        // what 1: a loaded frame is ready to show; what 2: a frame's target can be cleared
        @Override
        public final boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                GifFrameLoader.this.onFrameReady((DelayTarget) msg.obj);
                return true;
            } else {
                if (msg.what == 2) {
                    DelayTarget existing = (DelayTarget) msg.obj;
                    GifFrameLoader.this.requestManager.clear(existing);
                }
                // Returning false leaves message 2 for the Handler's own handleMessage as well.
                // Message 1 is consumed.
                return false;
            }
        }
    }

    /**
     * Receives one frame's bitmap from Glide and holds back its delivery until the time that
     * loadNextFrame computed.
     */
    public static final class DelayTarget extends CustomTarget {
        public Bitmap resource;
        public final Handler handler;
        /**
         * The decoder frame index this target was loaded for.
         */
        public final int index;
        public final long targetTime;

        @Override
        public final void onResourceReady(Object resource, Transition transition) {
            this.resource = (Bitmap) resource;
            Message msg = this.handler.obtainMessage(1, this);
            // If targetTime is already past, as with a -1 or 0 delay, the message is delivered as
            // soon as the looper gets to it.
            this.handler.sendMessageAtTime(msg, this.targetTime);
        }

        @Override
        public final void onLoadCleared(Drawable placeholder) {
            // Nulling the bitmap tells onFrameReady to skip this frame if it is still queued.
            this.resource = null;
        }

        public DelayTarget(Handler handler, int index, long targetTime) {
            super();
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }
    }
}
