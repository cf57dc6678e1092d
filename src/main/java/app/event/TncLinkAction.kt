package app.event

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import app.links.LinkClickCallback
import com.pelnotro.loyalty.R

/**
 * The T&C link of an event page. kind 1 is the scratch-card event, whose link opens its T&C page.
 */
class TncLinkAction(private val fragment: Fragment, private val kind: Int) : LinkClickCallback {
    override fun onLinkClicked() {
        when (kind) {
            1 -> fragment.findNavController().navigate(R.id.frag_scratch_card_tnc)
        }
    }
}
