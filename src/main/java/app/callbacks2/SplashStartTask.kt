package app.callbacks2

import app.download.MemberSession
import com.pelnotro.loyalty.ui.activity.SplashActivity
import java.util.TimerTask

/**
 * Runs on the Timer thread once the FCM token is saved and resumes start-up on the main thread.
 */
class SplashStartTask(private val activity: SplashActivity) : TimerTask() {
    override fun run() {
        activity.runOnUiThread { activity.continueStartup(MemberSession.fcmToken) }
    }
}
