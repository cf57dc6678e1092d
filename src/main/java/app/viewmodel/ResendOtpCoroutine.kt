package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.CitiPointConversionResendOTPRequest

/**
 * Arguments are positional, so their order must match the request constructor.
 */
suspend fun resendOtpCoroutine(cardNo: String?, conversionType: String?, phoneNo: String?) = APIManager.getCitiPointConversionResendOTP(
    CitiPointConversionResendOTPRequest(
        cardNo,
        conversionType,
        phoneNo,
    )
)
