package app.profile

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.PunchCalendarResponse
import com.pelnotro.loyalty.ui.fragment.profile.VIPFragment
import app.citi.CitiFragmentTask
import app.viewmodel.PunchCalendarViewModel

/**
 * Feeds punchCalendar states to handleResponse; the view model must be a PunchCalendarViewModel or
 * the cast throws.
 */
class VipFragmentObserver(val fragment: VIPFragment) : Observer<Any> {
    override fun onChanged(it: Any) {
        @Suppress("UNCHECKED_CAST")
        val resources = it as Resources<PunchCalendarResponse>
        fragment.handleResponse(
            resources,
            (fragment.viewModel as PunchCalendarViewModel).punchCalendar,
            null,
            action = { CitiFragmentTask(2, resources, fragment).invoke() }
        )
    }
}
