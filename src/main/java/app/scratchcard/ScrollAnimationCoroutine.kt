package app.scratchcard

import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits for the selection-mode animation of the prize list to end, then pushes the mode to the
 * gift list (PrizeRunnable kind 0), so rows bound from then on show or hide their check boxes.
 */
@Suppress("FunctionName")
fun ScrollAnimationCoroutine(
    duration: Long,
    fragment: ScratchCardMyPrizeFragment
): suspend CoroutineScope.() -> Unit = {
    delay(duration)
    PrizeRunnable(0, fragment).run()
}
