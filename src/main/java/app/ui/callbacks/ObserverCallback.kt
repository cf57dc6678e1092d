/*
 * Observes two kinds of emission. For events, a redemption activity info response goes through the
 * fragment's generic response handling and starts a download action on success. For the other
 * screen, a true flag ends sharing mode and reloads that fragment's data.
 */
package app.ui.callbacks

import androidx.lifecycle.Observer
import app.base.BaseFragment
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.EventFragment
import com.pelnotro.loyalty.ui.fragment.dratetec.DrateTecListFragment
import app.viewmodel.RedemptionInfoViewModel
import com.pelnotro.loyalty.data.api.response.RedemptionActivityInfoResponse
import com.pelnotro.loyalty.data.model.enumeration.DonationSharingState

/**
 * type 0 needs an EventFragment and Resources; any other type needs an DrateTecListFragment and a
 * Boolean.
 */
@Suppress("UNCHECKED_CAST")
class ObserverCallback(private val owner: BaseFragment, private val type: Int) : Observer<Any?>{
    override fun onChanged(o: Any?) {
        when (type) {
            // This cast fails fast if the emission is not a Resources.
            0 -> (owner as EventFragment).let { o as Resources<*>
                // The success action builds a RedemptionDownloadAction from the fragment and this
                // same response.
                it.handleResponse(o as Resources<RedemptionActivityInfoResponse>, (it.requestViewModel as RedemptionInfoViewModel).activityInfoWrapper, action = { RedemptionDownloadAction(it, o).invoke() })
            }
            else -> (owner as DrateTecListFragment).let {
                // A false value leaves the screen untouched.
                if (o as Boolean) {
                    it.setSharingMode(false, true)
                    it.refreshSharingUi()
                    // All three view-model sets are invalidated before sharingState returns to
                    // None.
                    it.viewModel.invalidateAll()
                    it.viewModel.invalidateFavorites()
                    it.viewModel.invalidateUsable()
                    it.sharingState = DonationSharingState.None
                }
            }
        }
    }
}
