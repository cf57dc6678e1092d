/*
 * Holds one APIWrapper tagged SendSMSCode, typed BaseResponse, bound to viewModelScope and given
 * false as its third argument.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.BaseResponse

class SendSmsCodeViewModel : BaseViewModel() {
    val sendSmsCodeWrapper = APIWrapper<BaseResponse>(APITag.SendSMSCode, viewModelScope, false)
}
