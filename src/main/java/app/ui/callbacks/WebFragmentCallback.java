/*
 * Listens to page events from the general web view screen. On page start it sets or clears the
 * toolbar's centre title, following the fragment's isDisplayWebTitle argument. On page finish it
 * opens the deletion page if the URL falls inside the terms delete button path. Page errors are
 * ignored.
 */
package app.ui.callbacks;

import app.download.NavigationManager;
import app.ui.helpers.AppUtilsKt;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.model.enumeration.WebPath;
import com.pelnotro.loyalty.ui.custom.AppWebView;
import com.pelnotro.loyalty.ui.fragment.WebViewFragment;

public final class WebFragmentCallback implements AppWebView.WebViewListener {
    public final WebViewFragment fragment;

    public WebFragmentCallback(WebViewFragment webViewFragment) {
        this.fragment = webViewFragment;
    }

    @Override // com.pelnotro.loyalty.ui.custom.AppWebView.WebViewListener
    public final void onPageError(String url) {
    }

    @Override // com.pelnotro.loyalty.ui.custom.AppWebView.WebViewListener
    public final void onPageFinished(String str) {
        // A match on WebPath.TermsDeleteBtn opens the WebPath.Deletion URL, titled with the
        // settings terms string.
        if (WebPath.TermsDeleteBtn.INSTANCE.inside(str)) {
            NavigationManager navigationManager = NavigationManager.instance;
            NavigationManager.toWebView(WebPath.Deletion.INSTANCE.getUrl(), this.fragment.getString(R.string.setting_tnc));
        }
    }

    @Override // com.pelnotro.loyalty.ui.custom.AppWebView.WebViewListener
    public final void onPageStarted(String str) {
        WebViewFragment webViewFragment = this.fragment;
        AppUtilsKt.logJson("isDisplayWebTitle " + webViewFragment.getArgs().isDisplayWebTitle(), this);
        // Both branches write to the binding's toolbar, so nothing is done once the fragment's
        // view is gone.
        if (webViewFragment.getView() != null) {
            if (webViewFragment.getArgs().isDisplayWebTitle()) {
                // A null title leaves the previous title in place.
                if (str != null && webViewFragment.getView() != null) {
                    webViewFragment.getBinding().toolbar.setCenterTitle(str);
                    return;
                }
                return;
            }
            // With web titles off, the title is cleared to null only while the fragment is added.
            if (webViewFragment.isAdded()) {
                webViewFragment.getBinding().toolbar.setCenterTitle(null);
            }
        }
    }
}
