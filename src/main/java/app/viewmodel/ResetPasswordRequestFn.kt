package app.viewmodel

import app.util.cipher
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.ResetPasswordRequest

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
) {
  /**
   * Invoke suspend
   */
  suspend operator fun invoke() =
      APIManager.resetPassword(
          ResetPasswordRequest(phone.cipher(false), newPassword, code.cipher(false), token))
}
