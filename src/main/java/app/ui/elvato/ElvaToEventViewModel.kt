package app.ui.elvato

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.download.MemberSession
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.ElvaToEventListResponse

/** State of ElvaToEventListFragment: the e-shop event list (GET /api/Content/GetEvents). */
class ElvaToEventViewModel : BaseViewModel() {

    private val eventsRequest = RestfulAPIWrapper<ElvaToEventListResponse>(APITag.ElvaToEventListResponse, viewModelScope, false)

    /** The loaded events; a request without an answer yet, or a failed one, gives an empty list. */
    val events = Events(eventsRequest.observable.map { it?.response.orEmpty() })

    class Events(val observable: LiveData<List<ElvaToEventListResponse.Event>>)

    /** Loads the list again; the answer arrives through [events]. */
    fun loadEvents() {
        eventsRequest.startRequest { APIManager.getElvaToEventList() }
    }

    /** The bottom tab the member is on (MemberSession.selectedTabIndex); -1 when none is stored. */
    fun currentPage(): Int = MemberSession.selectedTabIndex
}
