/*
 * Applies a bitmap transformation to an animated GIF. It transforms the first frame right away and
 * installs the transformation in the frame loader so that later frame requests apply it too. The
 * same GIF resource comes back, changed in place. Disk cache keys, equality and hash code all come
 * from the wrapped transformation, so wrappers of equal transformations count as equal.
 */
package gif;

import android.content.Context;
import android.graphics.Bitmap;

import bitmap.BitmapResource;

import bitmaprecycle.BitmapPool;

import com.bumptech.glide.Glide;

import engine.Resource;

import load.Transformation;

import util.Preconditions;

import java.security.MessageDigest;

public final class GifDrawableTransformation implements Transformation<GifDrawable> {
    /**
     * The bitmap transformation that is applied to every frame.
     */
    public final Transformation<Bitmap> wrapped;

    public GifDrawableTransformation(Transformation<Bitmap> wrapped) {
        super();
        Preconditions.c("Argument must not be null", wrapped);
        this.wrapped = wrapped;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.wrapped.updateDiskCacheKey(messageDigest);
    }

    @Override
    public final Resource<GifDrawable> transform(
            Context context,
            Resource<GifDrawable> resource,
            int requestedWidth,
            int requestedHeight) {
        // The first frame is wrapped in a temporary BitmapResource so that it can go through the
        // bitmap transformation API.
        GifDrawable gifDrawable = resource.get();
        BitmapPool bitmapPool = Glide.get(context).bitmapPool;
        Bitmap firstFrame = gifDrawable.state.frameLoader.firstFrame;
        BitmapResource bitmapResource = new BitmapResource(firstFrame, bitmapPool);
        Resource<Bitmap> bitmapResource2 = this.wrapped.transform(context, bitmapResource, requestedWidth, requestedHeight);
        // A transformation may return its input unchanged. Only when it returns a different
        // resource is the temporary wrapper of the old first frame recycled, because the result
        // replaces that frame.
        if (!bitmapResource.equals(bitmapResource2)) {
            bitmapResource.recycle();
        }

        Bitmap bitmap2 = bitmapResource2.get();
        GifFrameLoader gifFrameLoader = gifDrawable.state.frameLoader;
        // Stores the transformed bitmap as the loader's new first frame and adds the
        // transformation to the request builder used for later frames.
        gifFrameLoader.setFrameTransformation(this.wrapped, bitmap2);
        // The input resource is returned, since the GIF was changed in place rather than copied.
        return resource;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof GifDrawableTransformation) {
            GifDrawableTransformation that = (GifDrawableTransformation) o;
            // Compares only the wrapped transformations, in line with hashCode and
            // updateDiskCacheKey.
            return this.wrapped.equals(that.wrapped);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.wrapped.hashCode();
    }
}
