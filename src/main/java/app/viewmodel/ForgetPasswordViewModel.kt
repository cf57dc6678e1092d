/*
 * Holds the forget-password request. Each call clears the wrapper's earlier state and then starts
 * a new request for the given value and flag in viewModelScope.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.BaseResponse

class ForgetPasswordViewModel : BaseViewModel() {

    val forgetPasswordRequest = APIWrapper<BaseResponse>(
        APITag.ForgetPassword,
        viewModelScope
    )

    fun requestForgetPassword(value: String, flag: Boolean = false) {
        forgetPasswordRequest.reset()
        forgetPasswordRequest.startRequest { app.viewmodel.requestForgetPassword(value, flag) }
    }

}
