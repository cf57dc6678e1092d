/*
 * Glide request manager that makes each request builder a StampRequestBuilder and keeps its
 * default options as StampRequestOptions. as() is where builders are created. asBitmap, asFile and
 * the load overloads reach it through the superclass, which is why their casts hold.
 */
package app.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public final class StampRequestManager extends RequestManager {
    public StampRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final <ResourceType> StampRequestBuilder<ResourceType> as(Class<ResourceType> cls) {
        // The manager's Glide and Context fill the Glide and Context parameters of the builder.
        return new StampRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    protected final void setRequestOptions(RequestOptions requestOptions) {
        if (requestOptions instanceof StampRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // Plain options are copied into a new StampRequestOptions, so later option calls on
            // the manager's defaults keep the subclass type.
            super.setRequestOptions(new StampRequestOptions().fromOptions(requestOptions));
        }
    }

    @Override
    public final StampRequestBuilder<Bitmap> asBitmap() {
        return (StampRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public final StampRequestBuilder<Drawable> asDrawable() {
        // Builds the Drawable request through as directly, so it is a StampRequestBuilder.
        return (StampRequestBuilder<Drawable>) as(Drawable.class);
    }

    @Override
    public final StampRequestBuilder<File> asFile() {
        return (StampRequestBuilder<File>) super.asFile();
    }

    @Override
    public final StampRequestBuilder<Drawable> load(File file) {
        // This goes through the overridden asDrawable, so the returned builder is a
        // StampRequestBuilder for Drawable.
        return (StampRequestBuilder<Drawable>) super.load(file);
    }

    @Override
    public final StampRequestBuilder<Drawable> load(String str) {
        return (StampRequestBuilder<Drawable>) super.load(str);
    }
}
