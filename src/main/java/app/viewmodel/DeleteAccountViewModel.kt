package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.request.AccountDeletionDeleteAccountRequest
import com.pelnotro.loyalty.data.api.response.BaseResponse
import okhttp3.ResponseBody

class DeleteAccountViewModel : BaseViewModel() {

    // Logout Wrapper
    val logoutWrapper = APIWrapper<BaseResponse>(APITag.Logout, viewModelScope, false)

    /**
     * Like the logout wrapper, this sets ignoreSaveToBackground to true, but it returns the raw
     * response body rather than BaseResponse.
     */
    val deleteAccountWrapper = RestfulAPIWrapper<ResponseBody>(APITag.AccountDeletionDeleteAccount, viewModelScope)

    /** Sends the deletion request with the entered OTP and the questionnaire answers. */
    fun deleteAccount(request: AccountDeletionDeleteAccountRequest) {
        deleteAccountWrapper.startRequest { deleteAccountCoroutine(request) }
    }

    /** Logs the deleted account out on the server. */
    fun logout() {
        logoutWrapper.startRequest { logoutCoroutine() }
    }
}
