/*
 * Hosts a WebView, taken from the binding that WebViewProvider builds, and sets it up for the
 * app's pages. The init block turns on scripts, DOM storage and wide-viewport fitting, and
 * installs AppWebChromeClient and AppWebViewClient. AppWebViewClient reads this view's
 * webViewListener, requestInterceptor and loadWithHeaderConfig each time the page calls it, so
 * changes to these fields apply to the next event. onDetachedFromWindow destroys the WebView, so
 * it cannot load pages after that.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebResourceError
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import com.pelnotro.loyalty.data.api.model.LoadWithHeaderConfig
import app.binding.DualWebViewBinding
import app.ui.helpers.logJson
import app.viewmodel.LoadingViewModel
import app.ui.view.WebViewProvider
import app.callbacks3.WebViewCallback

class AppWebView(
    context: Context,
    attrs: AttributeSet?
) : RelativeLayout(context, attrs, 0) {

    val loadingViewModel = LoadingViewModel()

    /**
     * Created on first use, which is the init block below. The cast throws a ClassCastException if
     * the provider returns any other binding type.
     */
    private val binding: DualWebViewBinding by lazy { WebViewProvider(context, this).invoke() as DualWebViewBinding }

    val webViewEnabled = true

    lateinit var webViewListener: WebViewListener
    var loadWithHeaderConfig: LoadWithHeaderConfig? = null
    /**
     * Runs with the WebView as receiver for every resource request. Returning null lets the
     * default client handling load the request.
     */
    var requestInterceptor: (WebView.(WebResourceRequest) -> WebResourceResponse?)? = null

    val webView: WebView
        get() = binding.webView

    init {
        with(binding.webView) {
            isFocusable = true
            isFocusableInTouchMode = true
            overScrollMode = View.OVER_SCROLL_NEVER
            webChromeClient = AppWebChromeClient(this@AppWebView)
            webViewClient = AppWebViewClient(this@AppWebView)
            // Remote debugging is on only when the app is built debuggable. The setting is static,
            // so it applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(
                (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )

            // These are the same values that setupSettings applies, so calling setupSettings later
            // restores this starting state.
            if (settings != null) {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
        }
    }

    companion object {

        /**
         * Shared by setupSettings so that it sets the same mixed-content mode as the init block.
         */
        const val MIXED_CONTENT_MODE = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    /** Sets the listener of page events (a [app.callbacks3.WebViewCallback] also hears history updates). */
    @JvmName("applyWebViewListener")
    fun setWebViewListener(listener: WebViewListener) {
        // The property's own setter already has the JVM name setWebViewListener, so this function
        // needs a different JVM name to compile.
        webViewListener = listener
    }

    /** The app's page settings: scripts and DOM storage on, pages fitted to the width. */
    fun setupSettings() {
        with(binding.webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            mixedContentMode = MIXED_CONTENT_MODE
        }
    }

    /** Hands the page's events to this view again (page events, errors and history updates). */
    fun prepareWebView() {
        // Fresh client instances take the page events back, for example after other code installed
        // its own clients on webView.
        binding.webView.webChromeClient = AppWebChromeClient(this)
        binding.webView.webViewClient = AppWebViewClient(this)
    }

    /** Static content pages are shown as they are: no pinch zoom and no zoom controls. */
    fun setNavigationHidden() {
        with(binding.webView.settings) {
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
        }
    }

    /** Pages are cached again with the default policy (the opposite of [disableCache]). */
    fun enableCache() {
        binding.webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
    }

    /**
     * Every load goes to the network and ignores cached copies until enableCache is called.
     */
    fun disableCache() {
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
    }

    /**
     * Allows pinch zoom but keeps the on-screen zoom buttons hidden.
     */
    fun enableZoomControls() {
        val container = binding
        container.webView.settings.builtInZoomControls = true
        container.webView.settings.displayZoomControls = false
        container.webView.settings.setSupportZoom(true)

    }

    fun loadUrl(url: String?) {
        logJson("loadUrl : $url", this)

        with(binding.webView) {
            // The check is case-sensitive. A URL such as ".../webgame/1" sends "StampApp" as the
            // user agent. Any other URL, or null, passes null, which restores the WebView's
            // default agent for later loads as well.
            settings.userAgentString = if (url != null && url.contains("webgame", false)) {
                "StampApp"
            } else {
                null
            }

            // A null URL only resets the user agent and loads nothing.
            if (url != null) {
                loadUrl(url)
            }
        }
    }

    /**
     * The headers go only with this first request. Later link clicks get headers only through
     * loadWithHeaderConfig. A null URL does nothing beyond the log line.
     */
    fun loadUrlWithHeaders(url: String?, headers: LinkedHashMap<String, String>) {
        // Only the header names are logged, their values may hold credentials
        logJson("loadUrlWithHeaders , url : $url , headers : ${headers.keys}", this)
        url?.let {
            binding.webView.loadUrl(it, headers)
        }
    }

    interface WebViewListener {
        fun onPageStarted(url: String)
        fun onPageFinished(url: String)
        fun onPageError(error: String)
    }

    /** Chrome client of the app's web views; the default handling of JS dialogs and progress. */
    class AppWebChromeClient(private val appWebView: AppWebView) : WebChromeClient()

    /**
     * Reports page start, finish and main-frame errors to [webViewListener], lets
     * [requestInterceptor] answer requests, and reloads links to the domains of
     * [loadWithHeaderConfig] with its headers.
     */
    class AppWebViewClient(private val appWebView: AppWebView) : WebViewClient() {
        /**
         * With no config, or when no domain entry occurs anywhere in the URL (a substring match),
         * this returns false and the WebView navigates on its own. Otherwise it cancels that
         * navigation and loads the URL again with config.header. An empty domain list never
         * matches.
         */
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val config = appWebView.loadWithHeaderConfig ?: return false
            val url = request.url.toString()
            if (config.domain.none { url.contains(it) }) return false
            view.loadUrl(url, config.header)
            return true
        }

        /**
         * The interceptor's response wins. When the interceptor is null, or it returns null, the
         * default handling decides.
         */
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? =
            appWebView.requestInterceptor?.invoke(view, request) ?: super.shouldInterceptRequest(view, request)

        override fun onPageStarted(view: WebView, url: String, favicon: android.graphics.Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // webViewListener is lateinit, so events that arrive before a listener is set are
            // dropped instead of throwing.
            if (appWebView::webViewListener.isInitialized) appWebView.webViewListener.onPageStarted(url)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            if (appWebView::webViewListener.isInitialized) appWebView.webViewListener.onPageFinished(url)
        }

        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            // Only a listener that also implements WebViewCallback hears about history updates.
            // Other listeners skip them silently.
            if (appWebView::webViewListener.isInitialized) {
                (appWebView.webViewListener as? WebViewCallback)?.doUpdateVisitedHistory(view, url, isReload)
            }
        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            super.onReceivedError(view, request, error)
            // Failures of images, scripts and other sub-resources are ignored. Only a failed main
            // page reaches onPageError.
            if (request.isForMainFrame && appWebView::webViewListener.isInitialized) {
                appWebView.webViewListener.onPageError(error.description.toString())
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Any exception thrown while tearing down is swallowed, so detaching always finishes.
        runCatching {
            with(binding.webView) {
                stopLoading()
                removeAllViews()
                destroy()
            }
        }
    }
}
