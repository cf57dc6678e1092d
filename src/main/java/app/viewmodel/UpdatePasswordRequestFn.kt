package app.viewmodel

import app.util.cipher
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.UpdatePasswordRequest

/**
 * Update password request fn
 *
 * @property oldPassword String
 * @property newPassword String
 * @constructor
 */
class UpdatePasswordRequestFn(
  private val oldPassword: String,
  private val newPassword: String
) {
  /**
   * Invoke suspend
   */
  suspend operator fun invoke() =
      APIManager.updatePassword(
          UpdatePasswordRequest(
              oldPassword.cipher(false),
              newPassword.cipher(false)
          )
      )
}
