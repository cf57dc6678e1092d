/*
 * Holds one API wrapper for password update, bound to viewModelScope, and leaves the third
 * argument at its default.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.BaseResponse

class UpdatePasswordViewModel : BaseViewModel() {
    val updatePasswordApi = APIWrapper<BaseResponse>(
        APITag.UpdatePassword,
        viewModelScope
    )
}
