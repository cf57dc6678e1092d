package resultview

import android.graphics.Color
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import app.ui.callbacks.LotteryNavigationAction
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setOnClickAction
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawResultView

/**
 * Fills the grand-prize result (layout_lucky_draw_result_grand_prize) like the other results: the
 * configured header, the winning image and tips, and a button that goes on to redeem the prize.
 * The presenter runs last.
 */
class GrandPrizeViewInflateListener(
    private val presenter: LotteryNavigationAction,
    private val resultView: LuckyDrawResultView
) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub?, inflated: View) {
        val viewModel = resultView.winningPrizeModel
        val prize = viewModel?.winningPrize
        inflated.findViewById<ImageView>(R.id.iv_banner)
            .loadImage(viewModel?.getConfigValue(LuckyDrawConfig.BigPrizeHeaderImage))
        inflated.findViewById<ImageView>(R.id.iv_grand_prize).loadImage(prize?.winningImage)
        val prizeNameText = inflated.findViewById<TextView>(R.id.tv_prize_name)
        prizeNameText.text = pickByLanguage(prize?.WinningTips_En, prize?.WinningTips)
        // The colour code comes without '#'; a missing or malformed code keeps the text colour.
        try {
            prizeNameText.setTextColor(Color.parseColor("#${prize?.PrizeTextColorCode}"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        inflated.findViewById<View>(R.id.btn_redeem).setOnClickAction { resultView.listener?.onSpinStart() }
        presenter.invoke()
    }
}
