/*
 * Glide request options whose chained methods return StampRequestOptions; StampRequestManager uses
 * them as its default options. Each override calls RequestOptions and casts the result. That
 * result is this object or a clone of it, so it keeps the subclass.
 */
package app.download;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class StampRequestOptions extends RequestOptions {
    @Override
    public final StampRequestOptions skipMemoryCache(boolean z) {
        return (StampRequestOptions) super.skipMemoryCache(true);
    }

    @Override
    public final StampRequestOptions theme(Resources.Theme theme) {
        return (StampRequestOptions) super.theme(theme);
    }

    @Override
    public final StampRequestOptions transform(Transformation<Bitmap> transformation) {
        // The superclass applies it as a required transformation.
        return (StampRequestOptions) super.transform(transformation);
    }

    @Override
    public final StampRequestOptions dontTransform() {
        return (StampRequestOptions) super.dontTransform();
    }

    /**
     * Copies every set option from requestOptions into this instance through apply and returns it.
     * StampRequestManager calls it on a fresh instance to convert plain options.
     */
    public final StampRequestOptions fromOptions(RequestOptions requestOptions) {
        return (StampRequestOptions) super.apply(requestOptions);
    }

    @Override
    public final StampRequestOptions apply(BaseRequestOptions<?> options) {
        return (StampRequestOptions) super.apply(options);
    }

    @Override
    public final StampRequestOptions autoClone() {
        return (StampRequestOptions) super.autoClone();
    }

    @Override
    public final StampRequestOptions clone() {
        return (StampRequestOptions) super.clone();
    }

    @Override
    public final StampRequestOptions centerCrop() {
        return (StampRequestOptions) super.centerCrop();
    }

    @Override
    public final StampRequestOptions decode(Class<?> cls) {
        return (StampRequestOptions) super.decode(cls);
    }

    /**
     * Decodes into software bitmaps only, which lets code read pixels from the result.
     */
    @Override
    public final StampRequestOptions disallowHardwareConfig() {
        return (StampRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public final StampRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (StampRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public final StampRequestOptions downsample(DownsampleStrategy value) {
        return (StampRequestOptions) super.downsample(value);
    }

    @Override
    public final StampRequestOptions fitCenter() {
        return (StampRequestOptions) super.fitCenter();
    }

    @Override
    public final StampRequestOptions lock() {
        return (StampRequestOptions) super.lock();
    }

    /**
     * Optional transforms are skipped for resource types without a matching transformation,
     * whereas centerCrop makes the load fail in that case.
     */
    @Override
    public final StampRequestOptions optionalCenterCrop() {
        return (StampRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public final StampRequestOptions optionalCenterInside() {
        return (StampRequestOptions) super.optionalCenterInside();
    }

    @Override
    public final StampRequestOptions optionalFitCenter() {
        return (StampRequestOptions) super.optionalFitCenter();
    }

    /**
     * Fixes the target size in pixels, with i as width and j as height.
     */
    @Override
    public final StampRequestOptions override(int i, int j) {
        return (StampRequestOptions) super.override(i, j);
    }

    @Override
    public final StampRequestOptions placeholder(int i) {
        return (StampRequestOptions) super.placeholder(i);
    }

    @Override
    public final StampRequestOptions dontAnimate() {
        return (StampRequestOptions) super.dontAnimate();
    }

    @Override
    public final <Y> StampRequestOptions set(Option<Y> option, Y obj) {
        return (StampRequestOptions) super.set(option, obj);
    }

    @Override
    public final StampRequestOptions signature(Key key) {
        return (StampRequestOptions) super.signature(key);
    }
}
