/*
 * Holds one login request wrapper, tagged APITag.Login and tied to viewModelScope. The view model
 * keeps no other state.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.LoginResponse

class VIPQRCodeViewModel : BaseViewModel() {

    val loginRequest = APIWrapper<LoginResponse>(
        APITag.Login,
        viewModelScope,
        false
    )

}
