package app.ui.elvato

import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.fragment.ElvaToEventListFragment
import java.util.TimerTask

/**
 * Opens the e-gifting event graph from the e-shop event list. It runs on a Timer thread, so the
 * navigation is posted to the UI thread; a detached fragment drops it.
 */
class EGiftingTask(private val fragment: ElvaToEventListFragment) : TimerTask() {
    override fun run() {
        fragment.activity?.runOnUiThread {
            if (fragment.isAdded) {
                fragment.findNavController().navigate(R.id.nested_nav_event_egifting)
            }
        }
    }
}
