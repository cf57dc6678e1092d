package kakao

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoDetailTabFragment

/**
 * Loads the event detail pages inside the tab and shows the loading bar while a page loads. Page
 * events can arrive after the fragment's view is gone, when the binding must not be touched.
 */
class DetailWebViewClient(private val fragment: KakaoDetailTabFragment) : WebViewClient() {
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (fragment.view != null) fragment.binding.pbLoading.showIfNotVisible()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (fragment.view != null) fragment.binding.pbLoading.setGone()
    }
}
