/*
 * Passes an API response to the activity's handler, with a LotteryDetailLoadedAction built from
 * the same response as the success action; arg must be non-null.
 */
package app.scratchcard

import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardEventFragment

class ScratchCardResourcesCallback(
    private val fragment: ScratchCardEventFragment,
) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        arg as Resources<*>?
        fragment.mainActivity?.handleRestfulAPIResponse(
            arg!!,
            onSuccess = LotteryDetailLoadedAction(fragment, arg),
        )
    }
}
