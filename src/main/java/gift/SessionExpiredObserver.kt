package gift

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

/**
 * Leaves sharing mode when the session state is reported as not expired while sharing.
 */
class SessionExpiredObserver(private val fragment: GiftListFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (!value && fragment.sharingMode) {
            fragment.setSharingMode(false, true)
        }
    }
}
