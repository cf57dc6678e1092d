/*
 * Shows the detail tab's loading bar while a page loads and hides it at full progress.
 */
package kakao.ui

import android.webkit.WebChromeClient
import android.webkit.WebView
import app.ui.helpers.setGone
import app.ui.helpers.showIfNotVisible
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoDetailTabFragment

class DetailWebChromeClient(private val fragment: KakaoDetailTabFragment) : WebChromeClient() {
  override fun onProgressChanged(view: WebView?, newProgress: Int) {
    super.onProgressChanged(view, newProgress)
    // Skips updates when the fragment has no view, since the binding belongs to that view.
    if (fragment.view != null) {
      // Progress runs 0 to 100; only exactly 100 counts as finished.
      if (newProgress == 100) {
        fragment.binding.pbLoading.setGone()
      } else {
        fragment.binding.pbLoading.showIfNotVisible()
      }
    }
  }

}
