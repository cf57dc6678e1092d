/*
 * Holds two APIWrappers bound to viewModelScope: one for the inbox message list and one for the
 * change-all-messages-state call. Each wrapper is tagged and typed by its response, and both end
 * with the view model's scope.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.api.response.MessagesListResponse

class InboxViewModel : BaseViewModel() {
    val messagesWrapper =
        APIWrapper<MessagesListResponse>(APITag.InboxMessages, viewModelScope)

    val changeAllMsgStateWrapper =
        APIWrapper<BaseResponse>(APITag.ChangeAllMsgState, viewModelScope)
}
