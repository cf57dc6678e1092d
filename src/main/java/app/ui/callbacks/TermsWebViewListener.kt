package app.ui.callbacks

import app.download.NavigationManager
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.ui.custom.AppWebView
import com.pelnotro.loyalty.ui.fragment.ThemeWebViewFragment

/**
 * Page events of ThemeWebViewFragment: when a page of the delete-account link finishes, the
 * deletion page opens in the web view screen. Start and error events do nothing.
 */
class TermsWebViewListener(private val fragment: ThemeWebViewFragment) : AppWebView.WebViewListener {
    override fun onPageStarted(url: String) {}

    override fun onPageFinished(url: String) {
        if (WebPath.TermsDeleteBtn.inside(url) && fragment.isAdded) {
            NavigationManager.toWebView(WebPath.Deletion.url, fragment.getString(R.string.setting_tnc))
        }
    }

    override fun onPageError(error: String) {}
}
