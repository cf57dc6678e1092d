package app.luckydraw

import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.base.ShareBaseFragment
import app.callbacks2.ResponseOnSuccessAction
import app.citi.CitiFragmentTask
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment

/**
 * Type 0 requires a LuckyDrawEventFragment target and every other type a ShareBaseFragment. A
 * mismatched target throws ClassCastException.
 */
class LuckyDrawEventObserver(
    val target: BaseFragment,
    val type: Int,
) : Observer<Resources> {

    override fun onChanged(it: Resources) {
        when(type) {
            0 -> with(target as LuckyDrawEventFragment) {
                // The progress flag clears on any finished response, success or error alike.
                if (it.status != Status.LOADING)
                    luckyDrawViewModel.onProgress = false
                handleResponse(it, luckyDrawViewModel.errorCodeList, null,
                    action = ResponseOnSuccessAction(2, it, this))
            }
            else -> with(target as ShareBaseFragment) {
                handleResponse(it, shareViewModel.errorCodeList,
                    null, action = CitiFragmentTask(this, it))
            }
        }
    }
}
