/*
 * Holds a login API wrapper and a RESTful wrapper for the pending big-prize item, both bound to
 * viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.pelnotro.loyalty.data.api.response.LoginResponse
import com.pelnotro.loyalty.data.api.response.PendingPrizeResponse

class LoginViewModel : BaseViewModel() {
    val loginApi = APIWrapper<LoginResponse>(
        APITag.Login,
        viewModelScope,
        false
    )

    init {
        APIWrapper<BaseResponse>(
            APITag.SubscribeFCMTopic,
            viewModelScope,
            false
        )
    }

    val pendingPrizeApi = RestfulAPIWrapper<PendingPrizeResponse>(
        APITag.PendingBigPrizeItem,
        viewModelScope
    )
}
