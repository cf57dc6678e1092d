/*
 * Fragment result listener that reloads the lottery detail for the current activity detail's id,
 * but only when the bundle's refresh flag is true; a missing flag counts as false.
 */
package app.scratchcard

import android.os.Bundle
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment

class RefreshLuckyDrawListener(
    private val fragment: ScratchCardEventFragment
) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        if (bundle.getBoolean("BUNDLE_KEY_REFRESH_LUCKY_DRAW_DETAIL", false)) {
            with(fragment.drawViewModel) {
                startLotteryDetailRequest(fragment.drawViewModel.activityDetail?.id)
            }
        }
    }
}
