package app.point

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.point.PointMyRewardFragment

class RewardResourcesObserver(
    private val fragment: PointMyRewardFragment
) : Observer<Resources> {
    override fun onChanged(value: Resources) {
        // Every result goes through the fragment's shared handler and is tied to the favourite
        // request fetch.
        fragment.handleResponse(value, fragment.viewModel.favorFetch, null) { resources ->

        }
    }
}
