/*
 * Glide request builder for stamp loading whose chained option methods return StampRequestBuilder.
 * Each override only calls the Glide superclass and casts its result. The superclass returns
 * either this builder or a clone of it, and a clone keeps the runtime class, so each cast holds.
 * Options set here affect only this request, not the manager's defaults.
 */
package app.download;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * Overrides narrow each result to StampRequestBuilder so chained calls keep this type.
 * StampRequestManager.as creates all instances.
 */
public final class StampRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    @Override
    public final StampRequestBuilder<TranscodeType> skipMemoryCache(boolean z) {
        return (StampRequestBuilder<TranscodeType>) super.skipMemoryCache(true);
    }

    @Override
    public final StampRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (StampRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @Override
    public final StampRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        // The superclass applies it as a required transformation.
        return (StampRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    /**
     * Clears every transformation and marks transformations as not allowed, so into(ImageView)
     * adds none based on the view's scale type.
     */
    @Override
    public final StampRequestBuilder<TranscodeType> dontTransform() {
        return (StampRequestBuilder<TranscodeType>) super.dontTransform();
    }

    /**
     * Adds listener to those already set, unlike listener(), which replaces them.
     */
    @Override
    public final StampRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
        return (StampRequestBuilder<TranscodeType>) super.addListener(listener);
    }

    public StampRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final StampRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
        return (StampRequestBuilder<TranscodeType>) super.apply(options);
    }

    @Override
    public final StampRequestBuilder<TranscodeType> centerCrop() {
        return (StampRequestBuilder<TranscodeType>) super.centerCrop();
    }

    /**
     * Sets the resource class to decode into before the result is transcoded to TranscodeType.
     */
    @Override
    public final StampRequestBuilder<TranscodeType> decode(Class<?> cls) {
        return (StampRequestBuilder<TranscodeType>) super.decode(cls);
    }

    /**
     * Keeps decoded bitmaps out of hardware memory, so their pixels can be read or drawn into a
     * software canvas.
     */
    @Override
    public final StampRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (StampRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    @Override
    public final StampRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        // Chooses whether source data, transformed results, both or neither are stored in Glide's
        // disk cache.
        return (StampRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public final StampRequestBuilder<TranscodeType> downsample(DownsampleStrategy value) {
        return (StampRequestBuilder<TranscodeType>) super.downsample(value);
    }

    @Override
    public final StampRequestBuilder<TranscodeType> fitCenter() {
        return (StampRequestBuilder<TranscodeType>) super.fitCenter();
    }

    /**
     * Once the builder is locked, any further option change throws, so callers must clone it
     * first.
     */
    @Override
    public final StampRequestBuilder<TranscodeType> lock() {
        return (StampRequestBuilder<TranscodeType>) super.lock();
    }

    /**
     * The optional variants apply a transformation only to resource types that have a matching
     * one, whereas centerCrop makes the load fail when there is none.
     */
    @Override
    public final StampRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (StampRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public final StampRequestBuilder<TranscodeType> optionalCenterInside() {
        return (StampRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public final StampRequestBuilder<TranscodeType> optionalFitCenter() {
        return (StampRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    /**
     * Requests a decoded size of i pixels wide by j pixels tall instead of the target's measured
     * size.
     */
    @Override
    public final StampRequestBuilder<TranscodeType> override(int i, int j) {
        return (StampRequestBuilder<TranscodeType>) super.override(i, j);
    }

    /**
     * i is a drawable resource id shown while the load is in progress.
     */
    @Override
    public final StampRequestBuilder<TranscodeType> placeholder(int i) {
        return (StampRequestBuilder<TranscodeType>) super.placeholder(i);
    }

    @Override
    public final StampRequestBuilder<TranscodeType> dontAnimate() {
        return (StampRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    public final <Y> StampRequestBuilder<TranscodeType> set(Option<Y> option, Y obj) {
        return (StampRequestBuilder<TranscodeType>) super.set(option, obj);
    }

    /**
     * The key becomes part of the cache key, so a different signature gives a separate cache entry
     * for the same model.
     */
    @Override
    public final StampRequestBuilder<TranscodeType> signature(Key key) {
        return (StampRequestBuilder<TranscodeType>) super.signature(key);
    }

    @Override
    public final StampRequestBuilder<TranscodeType> load(Uri uri) {
        return (StampRequestBuilder<TranscodeType>) super.load(uri);
    }

    @Override
    public final StampRequestBuilder<TranscodeType> load(File file) {
        return (StampRequestBuilder<TranscodeType>) super.load(file);
    }

    @Override
    public final StampRequestBuilder<TranscodeType> load(String str) {
        return (StampRequestBuilder<TranscodeType>) super.load(str);
    }

    /**
     * Each load overload only records the model; nothing starts until the builder is passed to
     * into or submit.
     */
    @Override
    public final StampRequestBuilder<TranscodeType> load(Object model) {
        return (StampRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    public final StampRequestBuilder<TranscodeType> transition(TransitionOptions<?, ? super TranscodeType> transition) {
        return (StampRequestBuilder<TranscodeType>) super.transition(transition);
    }

    @Override
    public final StampRequestBuilder<TranscodeType> clone() {
        // The superclass copy keeps this class, so the cast holds.
        return (StampRequestBuilder<TranscodeType>) super.clone();
    }
}
