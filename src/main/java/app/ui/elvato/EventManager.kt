package app.ui.elvato

import androidx.lifecycle.MutableLiveData
import app.download.ChangeOnceLiveData
import com.pelnotro.loyalty.data.api.response.ElvaToEventListResponse

/**
 * Process-wide state of the e-shop event list: a change of the events (the list reloads), an event
 * chosen elsewhere (the list opens it, once) and whether its toolbar shows the trailing button.
 */
object EventManager {
    val eventState = MutableLiveData<Unit>()

    val selectedEvent = ChangeOnceLiveData<ElvaToEventListResponse.Event?>()

    @JvmStatic
    var trailingVisible: Boolean = false

    fun isTrailingVisible(): Boolean = trailingVisible
}
