/*
 * Handles a list click by reading the item at the clicked position from the current paged list and
 * passing it to onEventSelected. The first argument is ignored, and the item is null when no paged
 * list is set.
 */
package app.ui.callbacks

import com.pelnotro.loyalty.data.api.model.EventModel
import com.pelnotro.loyalty.ui.fragment.EventFragment
import app.ui.helpers.logJson
import androidx.paging.PagedList

class ItemClickHandler(val fragment: EventFragment) : (Any?, Any?) -> Unit{
    override fun invoke(event: Any?, position: Any?) {
        val index = position as Int
        val eventFragment = fragment
        val item = (eventFragment.stateViewModel.pagedList.value as PagedList<EventModel>?)?.get(index)
        logJson("redirectToEventPage from item click", eventFragment)
        eventFragment.onEventSelected(item)
    }
}
