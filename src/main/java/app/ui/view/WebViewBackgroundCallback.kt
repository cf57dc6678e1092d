/*
 * Takes a JavaScript result, strips its double quotes and, when it equals rgb(14, 14, 14), makes
 * the page body background transparent.
 */
package app.ui.view

import android.webkit.ValueCallback
import android.webkit.WebView

class WebViewBackgroundCallback(private val webView: WebView) : ValueCallback<String> {
    override fun onReceiveValue(value: String?) {
        val bgColor = value!!.replace("\"", "")
        if (bgColor == "rgb(14, 14, 14)") webView.evaluateJavascript(
            "(function() { document.body.style.background='transparent'; })();", null
        )
    }
}
