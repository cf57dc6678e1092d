package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.RelativeLayout
import com.pelnotro.loyalty.data.api.model.LoadWithHeaderConfig
import app.binding.DualWebViewBinding
import app.ui.helpers.logJson
import app.viewmodel.LoadingViewModel
import app.ui.view.WebViewProvider

class AppWebView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs, 0) {

    val loadingViewModel = LoadingViewModel()

    private val binding: DualWebViewBinding by lazy(WebViewProvider(context, this))

    val webViewEnabled = true

    lateinit var webViewListener: WebViewListener
    var loadWithHeaderConfig: LoadWithHeaderConfig? = null
    var requestInterceptor: (WebView.(WebResourceRequest) -> WebResourceResponse?)? = null

    val webView: WebView
        get() = binding.webview

    init {
        with(binding.webview) {
            isFocusable = true
            isFocusableInTouchMode = true
            overScrollMode = View.OVER_SCROLL_NEVER
            webChromeClient = AppWebChromeClient(this@AppWebView)
            webViewClient = AppWebViewClient(this@AppWebView)
            // Remote inspection of page contents is turned on only when the app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled(
                (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )

            if (settings != null) {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                // Compatibility mode lets a secure page load some insecure subresources, such as
                // images, instead of blocking all of them.
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
    }

    companion object {

        const val MIXED_CONTENT_MODE = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    fun disableCache() {
        binding.webview.settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    fun enableZoomControls() {
        val container = binding
        container.webview.settings.builtInZoomControls = true
        container.webview.settings.displayZoomControls = false
        container.webview.settings.setSupportZoom(true)

    }

    fun loadUrl(url: String?) {
        logJson("loadUrl : $url", this)

        with(binding.webview) {
            // Only URLs containing "webgame", matched case-sensitively, get the "StampApp" user
            // agent. Any other URL, or null, sets null, which restores the WebView default.
            settings.userAgentString = if (url != null && url.contains("webgame", false)) {
                "StampApp"
            } else {
                null
            }

            // A null url only resets the user agent and loads nothing.
            if (url != null) {
                loadUrl(url)
            }
        }
    }

    fun loadUrlWithHeaders(url: String?, headers: LinkedHashMap<String, String>) {
        // Only the header names are logged, their values may hold credentials
        logJson("loadUrlWithHeaders , url : $url , headers : ${headers.keys}", this)
        // A null url loads nothing and the headers are dropped.
        url?.let {
            binding.webview.loadUrl(it, headers)
        }
    }

    interface WebViewListener {
        fun onPageStarted(url: String)
        fun onPageFinished(url: String)
        fun onPageError(error: String)
    }

    /**
     * The WebView is destroyed when this layout leaves the window, so it cannot load again if the
     * layout is reattached.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A failure during teardown is swallowed so it cannot break the detach.
        runCatching {
            with(binding.webview) {
                stopLoading()
                removeAllViews()
                destroy()
            }
        }
    }
}
