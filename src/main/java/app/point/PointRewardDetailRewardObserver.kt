/*
 * Passes each detail response to the fragment's handleResponse together with the view model's
 * detail holder and a kind 1 PointRewardDetailSuccessAction as its action; a value that is not a
 * Resources fails the cast.
 */
package app.point

import app.point.PointRewardDetailSuccessAction as RetryAction
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.PointRewardDetailResponse
import com.pelnotro.loyalty.ui.fragment.point.PointRewardDetailFragment

class PointRewardDetailRewardObserver(
    private val fragment: PointRewardDetailFragment
) : (Any) -> Unit {

    override fun invoke(it: Any) {
        this.fragment.handleResponse(it as Resources<PointRewardDetailResponse>, this.fragment.viewModel.detail, action = RetryAction(1, this.fragment))
    }
}
