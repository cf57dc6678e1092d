package app.download;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * Every builder this manager creates is a StampRequestBuilder, and every options object it accepts
 * is a StampRequestOptions.
 */
public final class StampRequestManager extends RequestManager {
    public StampRequestManager(Glide glide, j3.k_2 lifecycle, j3.q_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final RequestBuilder c(Class cls) {
        // Fields m and n fill the Glide and Context parameters of the builder.
        return new StampRequestBuilder<>(this.m, this, cls, this.n);
    }

    @Override
    public final void s(m3.i_2 requestOptions) {
        // Options of other types are merged into a new StampRequestOptions, which keeps the casts
        // inside that class valid.
        if (requestOptions instanceof StampRequestOptions) {
            super.s(requestOptions);
        } else {
            super.s(new StampRequestOptions().fromOptions(requestOptions));
        }
    }

    @Override
    public final RequestBuilder d() {
        return (StampRequestBuilder) super.d();
    }

    @Override
    public final RequestBuilder k() {
        // Builds the Drawable request through c directly, so it is a StampRequestBuilder.
        return (StampRequestBuilder) c(Drawable.class);
    }

    @Override
    public final RequestBuilder l() {
        return (StampRequestBuilder) super.l();
    }

    @Override
    public final RequestBuilder o(File file) {
        return (StampRequestBuilder) super.o(file);
    }

    @Override
    public final RequestBuilder p(String str) {
        return (StampRequestBuilder) super.p(str);
    }
}
