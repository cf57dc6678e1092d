/*
 * Drives the app's Firebase messaging service with a bundle shaped like a delivered message and
 * reads back the notification it posts. It then replays that notification's content intent into a
 * cold-started MainActivity and waits on the navigation destination or the shown dialogs. The
 * link's query values (type, id, groupId, image, redirect) decide the screen. AppDriver.reset
 * before each test and close after it keep one test's singletons and activities from reaching the
 * next.
 */
package com.pelnotro.loyalty.fcm

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.dialog.EnlargeImageUrlDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push notification, delivered as Firebase delivers it, and the screen its tap lands on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PushTest {

    @Before
    fun setUp() = AppDriver.reset()

    @After
    fun tearDown() = AppDriver.close()

    /** Hands the app's messaging service a message whose link is [url], and returns the intent its notification opens. */
    private fun notificationTap(url: String): Intent {
        // The gcm.notification. prefix marks the title as a notification field, while body and url
        // are plain data keys; the assertion below shows that body becomes the notification's
        // text.
        val message = Bundle().apply {
            putString("from", "sender")
            putString("gcm.notification.title", "Pelnotro")
            putString("body", "Something new for you")
            putString("url", url)
        }
        Robolectric.buildService(AppFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(message))
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val shown = shadowOf(manager).getNotification(0)
        assertEquals("Something new for you", shadowOf(shown).contentText)
        // The intent comes from the posted notification's PendingIntent, so the launch replays
        // what a tap would start rather than a hand-built intent.
        return shadowOf(shown.contentIntent).savedIntent
    }

    /** Taps the notification for [url] with the app closed, and returns where the app lands. */
    private fun land(url: String, loggedIn: Boolean = true): MainActivity {
        // When loggedIn, storeLogin runs first, so the app starts as if an earlier run left a
        // member signed in; otherwise it starts as a guest.
        val activity = AppDriver.launchMain(loggedIn, notificationTap(url))
        AppDriver.settle(1500) { null }
        return activity
    }

    @Test
    fun eventPushOpensTheEvent() {
        val activity = land("https://push.example/app?type=32&id=2001")
        AppDriver.waitFor(activity, "lucky draw") { AppDriver.destination() == R.id.frag_lucky_draw_event }
    }

    @Test
    fun pushTypesLandOnTheirScreens() {
        val cases = mapOf(
            "type=20" to R.id.frag_dratetec,
            "type=21&id=4001" to R.id.frag_dratetec_detail,
            "type=30" to R.id.frag_event,
            "type=34&id=2004" to R.id.frag_kakao_event,
            "type=35" to R.id.frag_shop_easy_home,
            "type=40" to R.id.frag_promo,
            "type=41&id=3001" to R.id.frag_promo_detail,
            "type=52" to R.id.frag_store,
            "type=53" to R.id.frag_inbox,
            "type=70" to R.id.frag_point_info,
            "type=71" to R.id.frag_point_my_reward,
            "type=100&id=2" to R.id.frag_shop_easy_category_products,
            "type=102&groupId=103&id=1032" to R.id.frag_shop_easy_product_detail,
        )
        // Each case gets its own reset and close, so one case's activities and session state
        // cannot steer the next landing; the wait is 15 s instead of waitFor's default of 8 s.
        for ((query, screen) in cases) {
            AppDriver.reset()
            val activity = land("https://push.example/app?$query")
            AppDriver.waitFor(activity, query, 15_000) { AppDriver.destination() == screen }
            AppDriver.close()
        }
        // Type 60 shows the pushed image full screen.
        AppDriver.reset()
        val activity = land("https://push.example/app?type=60&image=https%3A%2F%2Fcdn.example%2Fa.png")
        // Type 60 is checked through the shown dialogs instead of the destination.
        AppDriver.waitFor(activity, "enlarged image") { AppDriver.dialogs(activity).any { it is EnlargeImageUrlDialogFragment } }
    }

    @Test
    fun pushImageTapOpensItsLink() {
        // The image and redirect values are URL-encoded so each nested URL stays a single query
        // value.
        val activity = land("https://push.example/app?type=60&image=https%3A%2F%2Fcdn.example%2Fa.png&redirect=https%3A%2F%2Fpush.example%2Foffer")
        val image = AppDriver.dialog<EnlargeImageUrlDialogFragment>(activity, "enlarged image")
        image.requireView().findViewById<View>(R.id.receipt_image).performClick()
        // Both conditions must hold: the web view is the destination and the image dialog is gone.
        AppDriver.waitFor(activity, "the link's page") { AppDriver.destination() == R.id.frag_webview && AppDriver.dialogs(activity).isEmpty() }
    }

    @Test
    fun memberPushAsksAGuestToLogIn() {
        // Type 53 lands on the inbox for a member, as in the table above, so a guest is expected
        // to land on login instead.
        val activity = land("https://push.example/app?type=53", loggedIn = false)
        AppDriver.waitFor(activity, "login") { AppDriver.destination() == R.id.frag_login }
    }
}
