/*
 * Copies the date string from a fragment result bundle into the pre-order view model, then
 * refreshes the shown date text.
 */
package kakao.ui

import android.os.Bundle
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderFragment

class BundleDateListener(private val fragment: KakaoPreOrderFragment) : (String, Bundle) -> Unit {
  override fun invoke(requestKey: String, bundle: Bundle) {
    fragment.preOrderViewModel.selectedDate = bundle.getString("BUNDLE_KEY_DATE")
    fragment.updateDateText()
  }
}
