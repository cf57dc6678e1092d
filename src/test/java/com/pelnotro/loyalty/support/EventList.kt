package com.pelnotro.loyalty.support

import androidx.recyclerview.widget.RecyclerView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.EventModel
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.fragment.EventFragment

/** Opens the event list from the home feed's Events header. */
fun openEventList(activity: MainActivity): EventFragment {
    AppDriver.click(activity, activity.getString(R.string.home_header_event))
    AppDriver.waitFor(activity, "event list") { AppDriver.destination() == R.id.frag_event }
    return activity.currentFragment as EventFragment
}

/** Taps the listed event [id], paging the list down to it as a finger would. */
fun tapEvent(activity: MainActivity, list: EventFragment, id: Int) {
    val rv: RecyclerView = list.binding.viewEventList
    var index = -1
    AppDriver.waitFor(activity, "event $id listed") {
        val events = list.adapter.currentList ?: return@waitFor false
        index = events.indexOfFirst { (it as EventModel?)?.ID == id }
        if (index < 0) rv.scrollToPosition(events.size - 1)
        index >= 0
    }
    rv.scrollToPosition(index)
    AppDriver.waitFor(activity, "event $id shown") { rv.findViewHolderForAdapterPosition(index) != null }
    rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
}
