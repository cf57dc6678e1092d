package app.callbacks3

import android.webkit.WebView
import com.pelnotro.loyalty.ui.custom.AppWebView

/**
 * AppWebView listener that also hears visited-history updates; every callback does nothing unless
 * overridden.
 */
interface WebViewCallback : AppWebView.WebViewListener {
    override fun onPageStarted(url: String) {}

    override fun onPageFinished(url: String) {}

    override fun onPageError(error: String) {}

    fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {}
}
