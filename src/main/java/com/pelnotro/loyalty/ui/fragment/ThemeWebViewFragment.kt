/*
 * Shows the page whose address comes from the navigation arguments inside the app's web view.
 * Before loading, addresses under the content-files host for the member plan, terms or deletion
 * paths have the page cache turned off, while other addresses load as usual. The private
 * extensions below give onBindActivity shorter names for AppWebView and BackToolbarView calls.
 */
package com.pelnotro.loyalty.ui.fragment

import android.view.View
import androidx.navigation.fragment.navArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import app.base.BaseFragment
import app.binding.WebViewBinding
import app.ui.callbacks.TermsWebViewListener
import app.ui.callbacks.ThemeWebViewFragmentArgs
import app.ui.helpers.viewBindingOf

class ThemeWebViewFragment : BaseFragment(R.layout.fragment_theme_webview) {
    private val binding: WebViewBinding by viewBindingOf(BindingFactory)
    private val args: ThemeWebViewFragmentArgs by navArgs()

    override fun onBindActivity() = with(binding) {
        val url = args.url
        // The match is a prefix test, so any page below these paths matches; a null url skips both
        // tests and is still passed to loadUrl.
        if (url != null &&
            (url.startsWith("https://loyaltyapi.example/Content-Files/" + WebPath.Memberplan.path) ||
                    url.startsWith("https://loyaltyapi.example/Content-Files/" + WebPath.Terms.path))
        ) {
            webView.clearState()
        } else if (url != null &&
            url.startsWith("https://loyaltyapi.example/Content-Files/" + WebPath.Deletion.path)
        ) {
            webView.clearState()
        }

        // The back button is shown only when the argument asks for it.
        if (args.showBackBtn) {
            backToolbar.showBackButton()
        }

        webView.webViewListener = TermsWebViewListener(this@ThemeWebViewFragment)
        // Colour 0 is fully transparent, so the layout behind shows until the page draws.
        webView.webView.setBackgroundColor(0)
        // Settings are applied before loadUrl so the first load already uses them.
        webView.initSettings()
        webView.loadUrl(args.url)
    }

    /**
     * This screen hides the bottom bar.
     */
    override fun shouldShowBottomBar() = false

    private object BindingFactory : (View) -> WebViewBinding {
        override fun invoke(view: View) = WebViewBinding.bind(view)
    }
}

/** Loads without the page cache, so the page is not shown from a stale state. */
private fun com.pelnotro.loyalty.ui.custom.AppWebView.clearState() = disableCache()

/** The app's page settings. */
private fun com.pelnotro.loyalty.ui.custom.AppWebView.initSettings() = setupSettings()

/** Puts the back button into the toolbar. */
private fun com.pelnotro.loyalty.ui.custom.BackToolbarView.showBackButton() = populateToolbar()
