// Stand-in for FCM's RemoteMessage: built from the message Bundle the host delivers (from, gcm.notification.*, data keys).
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val bundle: Bundle) {

    class Notification(val title: String?, val body: String?)

    val from: String?
        get() = bundle.getString("from")

    /** The data payload: every string entry that is not one of the transport's own keys. */
    val data: Map<String, String> by lazy {
        val map = LinkedHashMap<String, String>()
        for (key in bundle.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key == "from" ||
                key == "message_type" || key == "collapse_key") continue
            val value = bundle.get(key)
            if (value is String) map[key] = value
        }
        map
    }

    /** Present when the message carries a notification part. */
    val notification: Notification? by lazy {
        val title = bundle.getString("gcm.notification.title")
        val body = bundle.getString("gcm.notification.body")
        if (title == null && body == null) null else Notification(title, body)
    }
}
