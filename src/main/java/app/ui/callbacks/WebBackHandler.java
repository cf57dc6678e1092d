package app.ui.callbacks;

import android.webkit.WebView;

import bh.z_2;

import com.pelnotro.loyalty.ui.fragment.WebEventFragment;

import oh.a_2;

public final class WebBackHandler implements a_2 {
    public final WebEventFragment fragment;

    public WebBackHandler(WebEventFragment webEventFragment) {
        this.fragment = webEventFragment;
    }

    @Override
    public final Object c() {
        WebEventFragment webEventFragment = this.fragment;
        WebView webView = webEventFragment.getBinding().appWebView.getWebView();
        // Only steps back within web history; on the first page nothing happens and the screen
        // stays.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        return z_2.a;
    }
}
