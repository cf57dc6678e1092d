/*
 * Forwards each favourite-request result to the fragment's handleResponse together with
 * favorFetch. The action passed is empty, so no extra step follows a handled result.
 */
package app.point

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.fragment.point.PointMyRewardFragment

class RewardResourcesObserver(
    private val fragment: PointMyRewardFragment
) : Observer<Resources<BaseResponse>> {
    override fun onChanged(value: Resources<BaseResponse>) {
        fragment.handleResponse(value, fragment.viewModel.favorFetch, null, action = {

        })
    }
}
