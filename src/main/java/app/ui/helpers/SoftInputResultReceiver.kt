package app.ui.helpers

import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver

/**
 * Receives the input method's answer to a show/hide request; the result is only logged.
 */
class SoftInputResultReceiver(handler: Handler?) : ResultReceiver(handler) {
    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        logJson("soft input result : $resultCode", this)
    }
}
