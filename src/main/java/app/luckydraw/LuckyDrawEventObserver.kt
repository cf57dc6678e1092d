/*
 * Routes a Resources update to one of two fragment response flows, chosen by the constructor's
 * type. With 0, target is treated as a LuckyDrawEventFragment and a lottery draw result is
 * handled. Any other value treats target as a ShareBaseFragment and handles a share-points result.
 */
package app.luckydraw

import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.base.ShareBaseFragment
import app.callbacks2.ResourceActionRunner
import app.citi.CitiFragmentTask
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.data.api.response.DoLotteryResponse
import com.pelnotro.loyalty.data.api.response.ShareResponse
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment

class LuckyDrawEventObserver(
    val target: BaseFragment,
    val type: Int,
) : Observer<Resources<*>> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(it: Resources<*>) {
        when(type) {
            // target must match the given type, otherwise this cast throws ClassCastException.
            0 -> with(target as LuckyDrawEventFragment) {
                // The drawing flag is cleared on every non-loading status, so a failed draw
                // releases it as well as a successful one.
                if (it.status != Status.LOADING)
                    luckyDrawViewModel.isDrawing = false
                handleResponse(it as Resources<DoLotteryResponse>, luckyDrawViewModel.doLotteryWrapper, null,
                    action = ResourceActionRunner(2, it, this)::invoke)
            }
            else -> with(target as ShareBaseFragment) {
                handleResponse(it as Resources<ShareResponse>, shareViewModel.sharePointWrapper,
                    null, action = CitiFragmentTask(this, it)::invoke)
            }
        }
    }
}
