/*
 * Steps the web event fragment's WebView back one history entry when it has one. With no history
 * it does nothing, so the fragment itself is not left.
 */
package app.ui.callbacks;

import android.webkit.WebView;

import kotlin.Unit;

import com.pelnotro.loyalty.ui.fragment.WebEventFragment;

import kotlin.jvm.functions.Function0;

public final class WebBackHandler implements Function0<Unit> {
    public final WebEventFragment fragment;

    public WebBackHandler(WebEventFragment webEventFragment) {
        this.fragment = webEventFragment;
    }

    @Override
    public final Unit invoke() {
        WebEventFragment webEventFragment = this.fragment;
        WebView webView = webEventFragment.getBinding().appWebView.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
        }
        return Unit.INSTANCE;
    }
}
