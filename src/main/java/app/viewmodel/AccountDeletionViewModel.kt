package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.AccountDeletionOTPResponse
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper

class AccountDeletionViewModel : BaseViewModel() {
    /**
     * Uses the restful wrapper tied to viewModelScope, which ends when this model clears.
     */
    val accountDeletionOtpApi =
        RestfulAPIWrapper<AccountDeletionOTPResponse>(
            APITag.AccountDeletionRequestOtp,
            viewModelScope,
            false
        )
}
