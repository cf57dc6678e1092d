/*
 * Listens to page events from the member privileges web view. On page start it sets or clears the
 * toolbar's centre title, following the fragment's isDisplayWebTitle argument. On page finish it
 * opens the deletion page in a new web view if the URL falls inside the terms delete button path.
 * Page errors are ignored.
 */
package app.ui.callbacks;

import app.download.NavigationManager;
import app.ui.helpers.AppUtilsKt;
import com.pelnotro.loyalty.R;
import com.pelnotro.loyalty.data.model.enumeration.WebPath;
import com.pelnotro.loyalty.ui.custom.AppWebView;
import com.pelnotro.loyalty.ui.fragment.MemberPrivilegesWebViewFragment;

public final class MemberPrivilegesWebCallback implements AppWebView.WebViewListener {
    public final MemberPrivilegesWebViewFragment fragment;

    public MemberPrivilegesWebCallback(MemberPrivilegesWebViewFragment memberPrivilegesWebViewFragment) {
        this.fragment = memberPrivilegesWebViewFragment;
    }

    @Override // com.pelnotro.loyalty.ui.custom.AppWebView.WebViewListener
    public final void onPageError(String url) {
    }

    @Override // com.pelnotro.loyalty.ui.custom.AppWebView.WebViewListener
    public final void onPageFinished(String str) {
        // A match on WebPath.TermsDeleteBtn routes to the WebPath.Deletion URL, titled with the
        // settings terms string.
        if (WebPath.TermsDeleteBtn.INSTANCE.inside(str)) {
            NavigationManager navigationManager = NavigationManager.instance;
            NavigationManager.toWebView(WebPath.Deletion.INSTANCE.getUrl(), this.fragment.getString(R.string.setting_tnc));
        }
    }

    @Override // com.pelnotro.loyalty.ui.custom.AppWebView.WebViewListener
    public final void onPageStarted(String str) {
        MemberPrivilegesWebViewFragment privilegesFragment = this.fragment;
        AppUtilsKt.logJson("isDisplayWebTitle " + privilegesFragment.getArgs().isDisplayWebTitle(), this);
        // Both branches write to the binding's toolbar, so nothing happens once the fragment's
        // view is gone.
        if (privilegesFragment.getView() != null) {
            if (privilegesFragment.getArgs().isDisplayWebTitle()) {
                // A null title leaves the previous title showing instead of clearing it.
                if (str != null && privilegesFragment.getView() != null) {
                    privilegesFragment.getBinding().viewAppToolbar.setCenterTitle(str);
                    return;
                }
                return;
            }
            // With web titles off, the title is cleared to null, but only while the fragment is
            // added.
            if (privilegesFragment.isAdded()) {
                privilegesFragment.getBinding().viewAppToolbar.setCenterTitle(null);
            }
        }
    }
}
