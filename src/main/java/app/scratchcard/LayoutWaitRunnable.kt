/*
 * Polls every 200 ms until the scroll container's width and height match their values from the
 * previous run, or until more than 1000 ms have passed since startTime. It then aligns the prize
 * indicator and animates the circle progress. Between runs, the fragment's bannerIndex and
 * scrollStep fields hold the last seen width and height.
 */
package app.scratchcard

import android.os.Handler
import com.pelnotro.loyalty.ui.custom.CircleProgressView.Companion.animateTo
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment

class LayoutWaitRunnable(
    private val fragment: ScratchCardEventFragment,
    private val startTime: Long,
    val handler: Handler
) : Runnable {
    override fun run() {
        val allMeasured =
            fragment.isAdded && with(fragment.binding.svContainer) {
                // A size counts as stable only when it is positive and equals the stored one, e.g.
                // a width of 1080 seen on two runs in a row.
                val sizeStable = width > 0 && width == fragment.bannerIndex
                val sizeStable2 = height > 0 && height == fragment.scrollStep
                fragment.bannerIndex = width
                fragment.scrollStep = height
                sizeStable && sizeStable2
            }
        if (allMeasured || System.currentTimeMillis() - startTime > 1000) {
            fragment.alignPrizeIndicator()
            val detail = fragment.drawViewModel.activityDetail
            if (detail?.isHideCountDown != true) {
                val first = fragment.drawViewModel.getDisplayablePrizes().firstOrNull()
                val prizeSurLen = first?.surplusCount
                val prizeSumLen = first?.inventory
                if (first != null && prizeSurLen != null && prizeSumLen != null) {
                    // The ratio is remaining over total, e.g. 30 of 120 gives 0.25. An inventory
                    // of 0 gives a float infinity or NaN, not an exception.
                    val value = (prizeSurLen.toFloat() / prizeSumLen.toFloat())
                    fragment.binding.viewCircleProgress.animateTo(value)
                }
            }
        } else {
            handler.postDelayed(this, 200)
        }
    }
}
