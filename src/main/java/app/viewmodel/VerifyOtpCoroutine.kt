/*
 * Wraps its three arguments, in order, into an OTP verification request and suspends on
 * APIManager's call, returning its result.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.CitiPointConversionVerifyOtpRequest

suspend fun verifyOtpCoroutine(cardNo: String?, conversionType: String?, phoneNo: String?) = APIManager.getCitiPointConversionVerifyOTP(
    CitiPointConversionVerifyOtpRequest(
        cardNo,
        conversionType,
        phoneNo,
    )
)
