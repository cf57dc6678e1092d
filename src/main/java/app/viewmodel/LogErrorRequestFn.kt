package app.viewmodel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.request.LogErrorRequest

/**
 * Log error request fn
 *
 * @property request
 * @constructor
 */
class LogErrorRequestFn(private val request: LogErrorRequest) {
  /**
   * Invoke suspend
   *
   * @return { @link com.pelnotro.loyalty.data.api.response.LogErrorResponse}
   */
  suspend operator fun invoke() = APIManager.getLogError(request)
}
