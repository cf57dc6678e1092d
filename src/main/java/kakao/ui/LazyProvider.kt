/*
 * Produces a value chosen by an integer id: two branch tab labels, an SMS retriever live data, or
 * a lucky-draw reset.
 */
package kakao.ui

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawResultView
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoStoreStockFragment
import com.pelnotro.loyalty.ui.fragment.login.RegisterOTPFragment
import app.download.SmsRetrieverLiveData

class LazyProvider(private val id: Int, private val owner: Any) : () -> Any {
  override operator fun invoke(): Any = when (id) {
    // The first cast also smart-casts owner, so the second getString needs no cast.
    0 -> listOf((owner as KakaoStoreStockFragment).getString(R.string.branch_near),
      owner.getString(R.string.branch_search))
    1 -> SmsRetrieverLiveData((owner as RegisterOTPFragment).requireContext())
    else -> {
      (owner as LuckyDrawResultView).listener?.onReset()
      // The reset branch returns Unit, and its call is skipped when there is no listener.
      Unit
    }
  }
}
