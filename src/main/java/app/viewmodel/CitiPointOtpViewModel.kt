/*
 * Groups two wrappers for OTP verification and resend, each bound to viewModelScope, along with
 * the OTP reference and phone kept as plain nullable state.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.CitiPointConversionResendOtpResponse
import com.pelnotro.loyalty.data.api.response.CitiPointConversionVerifyOtpResponse
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel

class CitiPointOtpViewModel : BaseViewModel() {

    val verifyOtpWrapper = APIWrapper<CitiPointConversionVerifyOtpResponse>(APITag.CitiPointConversionVerifyOTP, viewModelScope, false)
    val resendOtpWrapper = APIWrapper<CitiPointConversionResendOtpResponse>(APITag.CitiPointConversionResendOTP, viewModelScope, false)
    /**
     * Both fields start null, and nothing in this class sets them, so callers must assign them
     * before reading.
     */
    var otpReference: String? = null
    var otpPhone: String? = null
}
