package app.viewmodel

import app.util.cipher
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ResetPasswordRequest
import com.pelnotro.loyalty.data.api.response.LoginResponse
import retrofit2.Response

/**
 * Reset password request fn
 *
 * @property phone String
 * @property newPassword String
 * @property code String
 * @property token String
 * @constructor
 */
class ResetPasswordRequestFn(
  private val phone: String,
  private val newPassword: String,
  private val code: String,
  private val token: String
) : suspend () -> Response<LoginResponse> {
  /** The reset form's names; [deviceId] is sent as the token, [continuation] is unused. */
  constructor(mobilePhoneNo: String, newPwd: String, otpVal: String, deviceId: String?, continuation: Any?) :
      this(mobilePhoneNo, newPwd, otpVal, deviceId.orEmpty())

  /**
   * Invoke suspend. The account and the code go out encrypted, the new password as typed.
   */
  override suspend operator fun invoke(): Response<LoginResponse> =
      APIManager.resetPassword(
          ResetPasswordRequest(phone.cipher(false).orEmpty(), code.cipher(false).orEmpty(), newPassword, token))
}
