package app.messaging

import android.content.Context
import app.ui.helpers.logJson
import com.google.firebase.messaging.RemoteMessage

/**
 * Handles the data payload of a received push right away (short work on the service's thread):
 * writes each entry of the payload to the log. The notification itself is built by the service.
 */
class RemoteMessageProcessor(private val remoteMessage: RemoteMessage, private val context: Context) {
    fun process() {
        remoteMessage.data.forEach { (key, value) ->
            logJson("FCM data $key : $value", context)
        }
    }
}
