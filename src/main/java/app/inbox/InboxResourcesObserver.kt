package app.inbox

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.ui.fragment.inbox.InboxFragment

class InboxResourcesObserver(private val fragment: InboxFragment) : Observer<Resources> {
    override fun onChanged(resource: Resources) {
        fragment.handleResponse(
            resource = resource,
            resourceWrapper = fragment.viewModel.messagesWrapper,
            failureTask = InboxFragmentTask(
                0,
                resource,
                fragment
            ),
        )
    }
}
