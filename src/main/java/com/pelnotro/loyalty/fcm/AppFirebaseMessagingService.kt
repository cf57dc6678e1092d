/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a local notification that opens
 * SplashActivity. When a message carries a data payload, RemoteMessageProcessor handles it first,
 * and the payload's body and url keys take priority over the notification block's body. The url
 * travels on the launch intent as an extra, which SplashActivity copies into ConfigHolder. The
 * channel is created on Android O and later before posting, and onNewToken only logs the refreshed
 * token.
 */
package com.pelnotro.loyalty.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.messaging.RemoteMessageProcessor
import app.ui.helpers.logJson
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.activity.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class AppFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        logJson("FCM onMessageReceived from : " + remoteMessage.from, this)
        logJson("FCM onMessageReceived dv: " + remoteMessage.notification?.body, this)
        logJson("FCM onMessageReceived sc: " + remoteMessage.data, this)
        var description: String? = null
        var url: String? = null

        if (remoteMessage.data.isNotEmpty()) {
            logJson("FCM onMessageReceived data payload : " + remoteMessage.data, this)
            // Processing errors are caught and printed, so a payload that fails here is still
            // shown using whatever body and url the data map holds.
            val loader = RemoteMessageProcessor(remoteMessage, this)
            try {
                loader.process()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            description = remoteMessage.data["body"]
            url = remoteMessage.data["url"]
            logJson("ewfewf : $description", this)
            logJson("ewfewf : $url", this)
        }
        val title = remoteMessage.notification?.title


        // Falls back to the notification block's body when the data map had no body or there was
        // no data at all. description can still end up null, which gives a notification with no
        // text.
        if (description == null) {
            description = remoteMessage.notification?.body
        }


        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (url != null) {
            intent.putExtra("url", url);
        }

        // The current time truncated to Int is used as the request code. PendingIntent matching
        // ignores extras, so a fixed code would hand back an earlier intent still carrying its old
        // url extra.
        val pendingIntent = PendingIntent.getActivity(this, System.currentTimeMillis().toInt(), intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val channel = getString(R.string.default_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(this, channel)
        with(notificationBuilder) {
            setSmallIcon(R.drawable.notification_logo)
            setContentText(description)
        }

        with(NotificationCompat.BigTextStyle()) {
            bigText(description)
            notificationBuilder.setStyle(this)
        }

        with(notificationBuilder) {
            setAutoCancel(true)
            setColor(this@AppFirebaseMessagingService.getColor(R.color.circle_k_red))
            setContentIntent(pendingIntent)
        }

        //set content title
        if (!title.isNullOrEmpty()) {
            // The title comes only from the notification block, so data-only messages are shown
            // without one.
            notificationBuilder.setContentTitle(title)
        }
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O on. Creating a channel whose id already exists does
        // not make a second one, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.app_name)
            notificationManager.createNotificationChannel(NotificationChannel(channel, name, NotificationManager.IMPORTANCE_DEFAULT))
        }
        // The fixed id 0 makes each new push replace the notification already on screen instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build())

    }

    override fun onNewToken(token: String) {
        logJson("FCM onNewToken : $token", this)
    }
}
