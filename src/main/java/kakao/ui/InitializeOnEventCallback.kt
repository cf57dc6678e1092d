package kakao.ui

import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawResultView

/**
 * Click action of a lucky-draw result. Kind 2, the only kind in use, is the "my prizes" button of
 * the no-prize result: it asks the result view's listener to open the prize list.
 */
class InitializeOnEventCallback(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        if (kind == 2) {
            (target as LuckyDrawResultView).listener?.onReset()
        }
    }
}
