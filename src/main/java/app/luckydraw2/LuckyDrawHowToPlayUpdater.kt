/*
 * Colours the intro view's how-to-play text from the activity's config list. If the detail, the
 * list, the matching entry or its value is null, the colour stays as it was.
 */
package app.luckydraw2

import app.ui.helpers.setHexTextColor
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawIntroView

class LuckyDrawHowToPlayUpdater(private val activityDetail: LotteryActivityDetailResponse?, private val introView: LuckyDrawIntroView) : () -> Unit {
    override fun invoke() {
        val binding = introView.binding
        // Only the first entry whose configName equals the enum name counts; later duplicates are
        // ignored.
        val hexCode = activityDetail?.configList?.firstOrNull { it?.configName == LuckyDrawConfig.HowToPlayDescColorCode.name }?.configValue
        val textView = binding.tvHowToPlay
        hexCode?.let { textView.setHexTextColor(it) }
    }
}
