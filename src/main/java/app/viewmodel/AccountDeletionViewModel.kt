/*
 * Holds the account-deletion OTP request and its result for a screen. sendOtp builds the request
 * and hands it to accountDeletionOtpApi, which runs it in viewModelScope, so a request still in
 * flight is cancelled when the view model is cleared.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.request.AccountDeletionOTPRequest
import okhttp3.ResponseBody

class AccountDeletionViewModel : BaseViewModel() {
    val accountDeletionOtpApi =
        RestfulAPIWrapper<ResponseBody>(
            APITag.AccountDeletionRequestOtp,
            viewModelScope,
            false
        )

    /** Requests the deletion OTP for [mobileNo]; [isRedeliver] marks a resend. */
    fun sendOtp(mobileNo: String, isRedeliver: Boolean) {
        accountDeletionOtpApi.startRequest { APIManager.accountDeletionRequestOtp(AccountDeletionOTPRequest(mobileNo, isRedeliver)) }
    }
}
