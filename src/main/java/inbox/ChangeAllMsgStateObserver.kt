package inbox

import androidx.lifecycle.Observer
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.ui.fragment.inbox.InboxFragment

/**
 * Result of marking every message as read: handled by the fragment's shared response handler,
 * with no extra action on success.
 */
class ChangeAllMsgStateObserver(private val fragment: InboxFragment) : Observer<Resources<BaseResponse>> {
    override fun onChanged(value: Resources<BaseResponse>) {
        fragment.handleResponse(value, fragment.viewModel.changeAllMsgStateWrapper)
    }
}
