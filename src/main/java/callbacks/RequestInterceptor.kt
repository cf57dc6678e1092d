package callbacks

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.pelnotro.loyalty.ui.custom.AppWebView
import com.pelnotro.loyalty.ui.fragment.PaymentWebViewFragment

/**
 * The credit-card payment page's request watcher: every URL the web view requests is handed to
 * [PaymentWebViewFragment.checkPaymentRef] on the main thread (requests arrive on a WebView
 * worker thread). No request is answered here, so the web view loads each one itself.
 */
class RequestInterceptor(private val fragment: PaymentWebViewFragment) :
    (WebView, WebResourceRequest) -> WebResourceResponse? {

    override fun invoke(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val url = request.url.toString()
        view.post { fragment.checkPaymentRef(url) }
        return null
    }
}

/** Installs [interceptor] as the web view's [AppWebView.requestInterceptor]. */
fun AppWebView.setRequestInterceptor(interceptor: RequestInterceptor) {
    requestInterceptor = interceptor
}
