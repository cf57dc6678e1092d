/*
 * Reacts to web view events on the web event screen, but only page errors do anything. On an error
 * it sets each toolbar navigation button to full opacity when that move is possible and half
 * opacity otherwise.
 */
package app.ui.callbacks;

import android.view.View;
import android.webkit.WebView;

import com.pelnotro.loyalty.ui.custom.AppWebView;
import com.pelnotro.loyalty.ui.fragment.WebEventFragment;

import app.binding.WebToolbarBinding;

public final class WebEventWebViewListener implements AppWebView.WebViewListener {
    public final WebEventFragment fragment;

    public WebEventWebViewListener(WebEventFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onPageFinished(String aParam) {
    }

    @Override
    public void onPageError(String errUrl) {
        View view = this.fragment.getView();
        // getView is null before the view is created and after it is destroyed; the binding is
        // only touched when a view exists.
        if (view != null) {
            WebView webView = this.fragment.getBinding().webViewBinding.getWebView();
            WebToolbarBinding b = this.fragment.getBinding().toolbarBinding;
            // Dim the navigation buttons that can't be used
            b.backButton.setAlpha(webView.canGoBack() ? 1 : (float) (0.5));
            b.forwardButton.setAlpha(webView.canGoForward() ? 1 : (float) (0.5));
        }
    }
}
