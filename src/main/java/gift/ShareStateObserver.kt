package gift

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.ui.fragment.gift.GiftListFragment

/**
 * Leaves sharing mode once a share has succeeded.
 */
class ShareStateObserver(private val fragment: GiftListFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            fragment.setSharingMode(false, true)
        }
    }
}
