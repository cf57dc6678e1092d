package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.RawResponse
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.response.BaseResponse

class DeleteAccountViewModel : BaseViewModel() {

    // Logout Wrapper
    val logoutWrapper = APIWrapper<BaseResponse>(APITag.Logout, viewModelScope, false, ignoreSaveToBackground = true)

    /**
     * Like the logout wrapper, this sets ignoreSaveToBackground to true, but it returns
     * RawResponse rather than BaseResponse.
     */
    val deleteAccountWrapper = RestfulAPIWrapper<RawResponse>(APITag.AccountDeletionDeleteAccount, viewModelScope, ignoreSaveToBackground = true)

}
