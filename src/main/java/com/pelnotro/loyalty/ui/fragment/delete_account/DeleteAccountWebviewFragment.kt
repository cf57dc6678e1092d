/*
 * Shows the web page named by the url navigation argument inside the themed web view and turns
 * some of its navigations into app navigation. Setup runs once in onBindActivity: JavaScript is
 * switched off, the toolbar is emptied, zoom is dropped for three content paths, then the page
 * loads with a visited-history listener. That listener checks each visited URL: it steps back from
 * "/theVoid" URLs, and it moves to the questionnaire or back to home on the delete-terms confirm
 * and cancel links.
 */
package com.pelnotro.loyalty.ui.fragment.delete_account

import android.webkit.WebView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.callbacks3.WebViewCallback
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import app.ui.callbacks.WebViewFragmentArgs
import app.base.BaseFragment
import com.pelnotro.loyalty.databinding.FragmentThemeWebviewBinding

open class DeleteAccountWebviewFragment :
    BaseFragment(R.layout.fragment_theme_webview) {

    private var lastClickTime: Long = 0
    private val binding by viewBindingOf(FragmentThemeWebviewBinding::bind)
    /**
     * Holds the url to show; it may be null, so each zoom check compares against true.
     */
    private val args:WebViewFragmentArgs by navArgs()

    override fun shouldApplyNavigationBarInset(): Boolean {
        return false
    }

    override fun onBindActivity() {
        binding.webView.webView.settings.javaScriptEnabled=false
        binding.viewBackToolbar.removeAllViews()
        //disable zoom for known content pages
        if(args.url?.contains("https://content.example/Content-Files/"+WebPath.Memberplan.path) == true){
            binding.webView.webView.settings.setSupportZoom(false)
        }else if(args.url?.contains("https://content.example/Content-Files/"+WebPath.Terms.path) == true){
            binding.webView.webView.settings.setSupportZoom(false)
        }else if(args.url?.contains("https://content.example/Content-Files/"+WebPath.Deletion.path) == true){
            binding.webView.webView.settings.setSupportZoom(false)
        }
        binding.webView.apply {
            prepareWebView()
            loadUrl(args.url)
            setWebViewListener(object : WebViewCallback {
                override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                    url?.let {
                        // This is a substring match, so any URL containing "/theVoid" anywhere
                        // triggers it.
                        if (it.contains("/theVoid")) {
                            // With no history to return to, the view stays on that URL.
                            if (binding.webView.webView.canGoBack()) {
                                binding.webView.webView.goBack()
                            }
                        }
                        // The page's confirm link goes on to the questionnaire; its cancel link returns home.
                        if (WebPath.DeleteAccountTermsConfirmBtn.inside(it)) findNavController().navigate(R.id.frag_delete_account_questionnaire)
                        // The confirm and cancel checks are separate ifs, so both run for every
                        // URL.
                        if (WebPath.DeleteAccountTermsCancelBtn.inside(it)) findNavController().popBackStack(R.id.frag_home, false)
                    }
                }
            })
        }

    }

    override fun shouldShowBottomBar(): Boolean {
        return false

    }

}
