/*
 * Underlines text and colours it with the red colour resource from the fragment's context.
 * requireContext throws if the fragment is detached when the span draws.
 */
package kakao.ui

import android.text.TextPaint
import android.text.style.UnderlineSpan
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.event.kakao.KakaoPreOrderConfirmationFragment

class KakaoPreOrderUnderlineSpan(private val fragment: KakaoPreOrderConfirmationFragment) : UnderlineSpan()
{
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = fragment.requireContext().getColor(R.color.circle_k_red)
        ds.isUnderlineText = true
    }
}
