package app.luckydraw2

import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawResultView

/** "Play again" on a prize result: goes back to the draw screen. */
class PlayAgainClickListener(private val resultView: LuckyDrawResultView) : () -> Unit {
    override fun invoke() {
        resultView.listener?.onSpinEnd()
    }
}

/** "Play again" on the no-prize (thank-you) result: goes back to the draw screen. */
class ThankYouPlayAgainClickListener(private val resultView: LuckyDrawResultView) : () -> Unit {
    override fun invoke() {
        resultView.listener?.onSpinEnd()
    }
}
