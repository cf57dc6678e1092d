package app.ui.callbacks

import com.pelnotro.loyalty.ui.fragment.WebEventFragment

/**
 * Toolbar action of WebEventFragment. [kind] 0 (the second right button): steps forward in the web
 * history; on the last page nothing happens.
 */
class PasswordUpdateAction(private val fragment: WebEventFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val webView = fragment.binding.webViewBinding.webView
                if (webView.canGoForward()) {
                    webView.goForward()
                }
            }
        }
    }
}
