/*
 * Holds one API wrapper for the change-accept-email call, tied to this view model's scope; this
 * class starts no request itself.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.BaseResponse

class ChangeAcceptEmailViewModel : BaseViewModel() {

    val changeAcceptEmailWrapper = APIWrapper<BaseResponse>(
        APITag.ChangeAcceptEmail,
        viewModelScope,
        false)
}
