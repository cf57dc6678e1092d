package app.download;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

/**
 * Overrides narrow each result to StampRequestBuilder so chained calls keep this type.
 * StampRequestManager.c creates all instances.
 */
public final class StampRequestBuilder<TranscodeType> extends RequestBuilder {
    @Override
    public final m3.a_2 A(boolean z) {
        // The argument is ignored; true is always passed.
        return (StampRequestBuilder) super.A(true);
    }

    @Override
    public final m3.a_2 B(Resources.Theme theme) {
        return (StampRequestBuilder) super.B(theme);
    }

    @Override
    public final m3.a_2 C(d3.j_2 transformation) {
        // Routes through G with true rather than through super.C.
        return (StampRequestBuilder) G(transformation, true);
    }

    @Override
    public final m3.a_2 H() {
        return (StampRequestBuilder) super.H();
    }

    @Override
    public final RequestBuilder I(m3.h_2 listener) {
        return (StampRequestBuilder) super.I(listener);
    }

    @Override
    public final RequestBuilder J_2(m3.a_2 options) {
        return (StampRequestBuilder) super.J_2(options);
    }

    @Override
    public final RequestBuilder M_2() {
        return (StampRequestBuilder) super.M_2();
    }

    public StampRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final m3.a_2 b(m3.a_2 options) {
        // b is handled by super.J_2, so both entry points apply options the same way.
        return (StampRequestBuilder) super.J_2(options);
    }

    @Override
    public final m3.a_2 d() {
        return (StampRequestBuilder) super.d();
    }

    @Override
    public final m3.a_2 e_4() {
        // e_4 and clone both copy through M_2.
        return (StampRequestBuilder) super.M_2();
    }

    @Override
    public final m3.a_2 g(Class cls) {
        return (StampRequestBuilder) super.g(cls);
    }

    @Override
    public final m3.a_2 h() {
        return (StampRequestBuilder) super.h();
    }

    @Override
    public final m3.a_2 i(w2.k_2 strategy) {
        return (StampRequestBuilder) super.i(strategy);
    }

    @Override
    public final m3.a_2 j(d3.m_2 value) {
        return (StampRequestBuilder) super.j(value);
    }

    @Override
    public final m3.a_2 k() {
        return (StampRequestBuilder) super.k();
    }

    @Override
    public final m3.a_2 n() {
        // Sets field A directly and returns this without calling the superclass.
        this.A = true;
        return this;
    }

    @Override
    public final m3.a_2 o() {
        return (StampRequestBuilder) super.o();
    }

    @Override
    public final m3.a_2 p() {
        return (StampRequestBuilder) super.p();
    }

    @Override
    public final m3.a_2 q() {
        return (StampRequestBuilder) super.q();
    }

    @Override
    public final m3.a_2 s(int i, int j) {
        return (StampRequestBuilder) super.s(i, j);
    }

    @Override
    public final m3.a_2 t(int i) {
        return (StampRequestBuilder) super.t(i);
    }

    @Override
    public final m3.a_2 u() {
        return (StampRequestBuilder) super.u();
    }

    @Override
    public final m3.a_2 y(u2.g_2 option, Object obj) {
        return (StampRequestBuilder) super.y(option, obj);
    }

    @Override
    public final m3.a_2 z(u2.f_2 key) {
        return (StampRequestBuilder) super.z(key);
    }

    @Override
    public final RequestBuilder P(Uri uri) {
        return (StampRequestBuilder) super.P(uri);
    }

    @Override
    public final RequestBuilder Q(File file) {
        // Q, R and S all pass their model to T instead of to the superclass overloads.
        return (StampRequestBuilder) T(file);
    }

    @Override
    public final RequestBuilder R(String str) {
        return (StampRequestBuilder) T(str);
    }

    @Override
    public final RequestBuilder S(s2.e_2 model) {
        return (StampRequestBuilder) T(model);
    }

    @Override
    public final RequestBuilder U(com.bumptech.glide.b_2 transition) {
        return (StampRequestBuilder) super.U(transition);
    }

    @Override
    public final Object clone() {
        return (StampRequestBuilder) super.M_2();
    }
}
