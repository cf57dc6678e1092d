package app.viewmodel

import app.util.cipher
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.UpdatePasswordRequest
import com.pelnotro.loyalty.data.api.response.BaseResponse
import retrofit2.Response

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
) : suspend () -> Response<BaseResponse> {
  /** The form's call passes a third, unused argument (always null). */
  constructor(oldPassword: String, newPassword: String, continuation: Any?) : this(oldPassword, newPassword)

  /**
   * Invoke suspend
   */
  override suspend operator fun invoke(): Response<BaseResponse> =
      APIManager.updatePassword(
          UpdatePasswordRequest(
              oldPassword.cipher(false),
              newPassword.cipher(false)
          )
      )
}
