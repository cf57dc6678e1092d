/*
 * Holds one API wrapper for password reset, bound to viewModelScope, whose response is read as a
 * LoginResponse.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.LoginResponse

class ResetPasswordViewModel : BaseViewModel() {
    val resetPasswordApi = APIWrapper<LoginResponse>(
        APITag.ResetPassword,
        viewModelScope,
        false
    )
}
