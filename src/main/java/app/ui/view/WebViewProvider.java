/*
 * Builds the binding for an app web view when invoked. It inflates a layout whose root is itself a
 * WebView, adds that root to the host view, and wraps it in a DualWebViewBinding.
 */
package app.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelnotro.loyalty.ui.custom.AppWebView;

import app.binding.DualWebViewBinding;
import kotlin.jvm.functions.Function0;

public final class WebViewProvider implements Function0 {
    public final Context context;
    public final AppWebView webView;

    public WebViewProvider(Context context, AppWebView appWebView) {
        this.context = context;
        this.webView = appWebView;
    }

    @Override
    public final Object invoke() {
        int mixedContentMode = AppWebView.MIXED_CONTENT_MODE;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        ViewGroup parent = this.webView;
        View root = inflater.inflate(com.pelnotro.loyalty.R.layout.view_app_custom_webview, parent, false);
        parent.addView(root);
        if (root != null) {
            WebView webView = (WebView) root;
            // The same WebView fills both binding slots because the layout's root is its only
            // view; a root of any other type makes the cast throw.
            return new DualWebViewBinding(webView, webView);
        }
        throw new NullPointerException("rootView");
    }
}
