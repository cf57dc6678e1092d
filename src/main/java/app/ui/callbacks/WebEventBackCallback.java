/*
 * Routes the system back press on the web event screen through the toolbar buttons. It clicks back
 * when the web view has history and close otherwise, so back acts like tapping the matching
 * button.
 */
package app.ui.callbacks;

import android.webkit.WebView;

import androidx.activity.OnBackPressedCallback;

import com.pelnotro.loyalty.ui.fragment.WebEventFragment;

public final class WebEventBackCallback extends OnBackPressedCallback {
    public final WebEventFragment fragment;

    public WebEventBackCallback(WebEventFragment f) {
        // Enabled from creation, so it takes back presses as soon as it is registered.
        super(true);
        this.fragment = f;
    }

    @Override
    public final void handleOnBackPressed() {
        WebView webView = fragment.getBinding().webViewBinding.getWebView();

        // Go back inside the page history first, otherwise close the screen
        if (webView.canGoBack()) {
            fragment.getBinding().toolbarBinding.backButton.performClick();
        } else {
            fragment.getBinding().toolbarBinding.closeButton.performClick();
        }
    }
}
