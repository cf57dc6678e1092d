package app.download;

import android.content.res.Resources;

/**
 * Overrides narrow each result to StampRequestOptions so chained calls keep this type. The casts
 * hold only while the superclass returns this object or a copy of this class.
 */
public final class StampRequestOptions extends m3.i_2 {
    @Override
    public final m3.a_2 A(boolean z) {
        // The argument is ignored; true is always passed.
        return (StampRequestOptions) super.A(true);
    }

    @Override
    public final m3.a_2 B(Resources.Theme theme) {
        return (StampRequestOptions) super.B(theme);
    }

    @Override
    public final m3.a_2 C(d3.j_2 transformation) {
        // Routes through G with true rather than through super.C.
        return (StampRequestOptions) G(transformation, true);
    }

    @Override
    public final m3.a_2 H() {
        return (StampRequestOptions) super.H();
    }

    /**
     * Merges requestOptions into this instance; StampRequestManager uses it to wrap options of
     * other types.
     */
    public final StampRequestOptions fromOptions(m3.i_2 requestOptions) {
        return (StampRequestOptions) super.b(requestOptions);
    }

    @Override
    public final m3.a_2 b(m3.a_2 options) {
        return (StampRequestOptions) super.b(options);
    }

    @Override
    public final m3.a_2 c() {
        return (StampRequestOptions) super.c();
    }

    @Override
    public final Object clone() {
        // clone and e_4 share one copy path.
        return (StampRequestOptions) super.e_4();
    }

    @Override
    public final m3.a_2 d() {
        throw null;
    }

    @Override
    public final m3.a_2 e_4() {
        return (StampRequestOptions) super.e_4();
    }

    @Override
    public final m3.a_2 g(Class cls) {
        return (StampRequestOptions) super.g(cls);
    }

    @Override
    public final m3.a_2 h() {
        throw null;
    }

    @Override
    public final m3.a_2 i(w2.k_2 strategy) {
        return (StampRequestOptions) super.i(strategy);
    }

    @Override
    public final m3.a_2 j(d3.m_2 value) {
        return (StampRequestOptions) super.j(value);
    }

    @Override
    public final m3.a_2 k() {
        return (StampRequestOptions) super.k();
    }

    @Override
    public final m3.a_2 n() {
        // Sets field A directly and returns this without calling the superclass.
        this.A = true;
        return this;
    }

    @Override
    public final m3.a_2 o() {
        return (StampRequestOptions) super.o();
    }

    @Override
    public final m3.a_2 p() {
        return (StampRequestOptions) super.p();
    }

    @Override
    public final m3.a_2 q() {
        return (StampRequestOptions) super.q();
    }

    @Override
    public final m3.a_2 s(int i, int j) {
        return (StampRequestOptions) super.s(i, j);
    }

    @Override
    public final m3.a_2 t(int i) {
        return (StampRequestOptions) super.t(i);
    }

    @Override
    public final m3.a_2 u() {
        return (StampRequestOptions) super.u();
    }

    @Override
    public final m3.a_2 y(u2.g_2 option, Object obj) {
        return (StampRequestOptions) super.y(option, obj);
    }

    @Override
    public final m3.a_2 z(u2.f_2 key) {
        return (StampRequestOptions) super.z(key);
    }
}
