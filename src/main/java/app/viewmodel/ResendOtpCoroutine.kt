/*
 * Builds an OTP resend request from three values passed through in order and suspends on
 * APIManager's call. ResendOtpCoroutine captures the same three values so the call can be passed
 * around as a no-argument suspend function and run later.
 */
package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.CitiPointConversionResendOTPRequest
import com.pelnotro.loyalty.data.api.response.CitiPointConversionResendOtpResponse
import retrofit2.Response

suspend fun resendOtpCoroutine(cardNo: String?, conversionType: String?, phoneNo: String?) = APIManager.getCitiPointConversionResendOTP(
    CitiPointConversionResendOTPRequest(
        cardNo,
        conversionType,
        phoneNo,
    )
)

/** [resendOtpCoroutine] as a request object: application UUID, last four card digits, mobile number. */
class ResendOtpCoroutine(
    private val applicationUUID: String?,
    private val lastFourDigitsCardNumber: String?,
    private val mobileNo: String?
) : suspend () -> Response<CitiPointConversionResendOtpResponse> {
    // Each invoke builds a new request from the captured values.
    override suspend fun invoke(): Response<CitiPointConversionResendOtpResponse> =
        resendOtpCoroutine(applicationUUID, lastFourDigitsCardNumber, mobileNo)
}
