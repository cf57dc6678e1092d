package gift

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

/**
 * The gifts belong to the member, so every login change reloads the three lists.
 */
class LoggedInObserver(private val fragment: GiftListFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.viewModel.invalidateInitial()
        fragment.viewModel.invalidateAfter()
        fragment.viewModel.invalidateBefore()
    }
}
