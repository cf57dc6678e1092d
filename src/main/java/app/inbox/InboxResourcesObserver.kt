/*
 * Forwards every emitted messages Resource to the fragment's handleResponse with the view model's
 * messagesWrapper. The action is a lambda, so the kind-0 task is built and run only if
 * handleResponse calls it.
 */
package app.inbox

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.MessagesListResponse
import com.pelnotro.loyalty.ui.fragment.inbox.InboxFragment

class InboxResourcesObserver(private val fragment: InboxFragment) : Observer<Resources<MessagesListResponse>> {
    override fun onChanged(resource: Resources<MessagesListResponse>) {
        // A successful list runs InboxFragmentTask kind 0, which fills the list.
        fragment.handleResponse(
            resource,
            fragment.viewModel.messagesWrapper,
            action = { InboxFragmentTask(0, resource, fragment).invoke() },
        )
    }
}
