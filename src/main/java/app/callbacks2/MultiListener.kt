/*
 * Serves as two listeners for one owner, which is cast to a different type for each callback. For
 * a finished FCM token task, the owner is SplashActivity. On failure it may continue startup
 * without a token and sends diagnostic logs plus an exception to Crashlytics. On success it stores
 * the token in MemberSession and schedules SplashStartTask 100 ms later. For keyboard visibility
 * changes, the owner is CitiPointConversionStepTwoFragment, and a short animation runs between 0
 * and 1.
 */
package app.callbacks2

import android.animation.ValueAnimator
import androidx.fragment.app.Fragment
import app.citi.StepTwoAnimationListener
import com.pelnotro.loyalty.ui.activity.SplashActivity
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepTwoFragment
import app.download.MemberSession
import app.ui.helpers.log
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.Calendar
import java.util.Timer
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener
import com.google.android.gms.tasks.OnCompleteListener

class MultiListener(private val owner: Any) : OnCompleteListener<String>, KeyboardVisibilityEventListener
{
    override fun onComplete(task: Task<String>)
    {
        (owner as SplashActivity).run()
        {
            log("initFCM isSuccessful - ${task.isSuccessful} " +
                ",  isComplete - ${task.isComplete} , isCanceled - ${task.isCanceled}", this)
            if (!task.isSuccessful)
            {
                log("FCM getInstanceId failed , ${task.exception?.message}", this)

                // Any exception thrown while handling the failure is only printed, so a logging
                // failure cannot crash startup.
                try
                {
                    // Startup continues without a token when the service is unavailable, or when
                    // no token was saved before; with a saved token and any other error, startup
                    // is not continued here.
                    if (task.exception?.message.toString() == "SERVICE_NOT_AVAILABLE")
                        continueStartup(null)
                    else
                    if (MemberSession.fcmToken.isNullOrEmpty())
                        continueStartup(null)

                    FirebaseCrashlytics.getInstance().run()
                    {
                        log("Time : ${Calendar.getInstance().time}")
                        log("State task.isSuccessful : ${task.isSuccessful}")
                        log("Exception : ${task.exception.toString()}")
                        log("Exception Message : ${task.exception?.message}")
                        log("MemberId : ${MemberSession.memberId}")
                        // The token value itself is kept out of the crash log
                        log("MemberToken : ${MemberSession.memberToken?.tokenValue?.let { "[redacted]" }}")
                        log("UID : ${MemberSession.memberToken?.uid}")
                        log("FCM : ${MemberSession.fcmToken}")
                        recordException(Throwable("FCM Exception"))
                    }
                }
                catch (exception:Exception)
                {
                    exception.printStackTrace()
                }
                // Returning here keeps a failed task from storing a token or scheduling the start
                // task.
                return
            }
            // A null result is stored as a null token rather than rejected.
            val token = task.result as String?
            log("FCM token : $token", this)
            MemberSession.fcmToken = token

            // Timer runs the task once, after 100 ms, on its own background thread rather than the
            // main thread.
            Timer().schedule(SplashStartTask(this), 100)
        }
    }

    override fun onVisibilityChanged(value: Boolean)
    {
        (owner as CitiPointConversionStepTwoFragment).takeIf(Fragment::isAdded)?.run ()
        {
            // Nothing runs if the fragment is no longer added. A shown keyboard animates from 1 to
            // 0 and a hidden one from 0 to 1, with each frame going to StepTwoAnimationListener
            // over 150 ms.
            val valueAnimator =
                if (value) ValueAnimator.ofFloat(1.0f, 0.0f)
                else ValueAnimator.ofFloat(0.0f, 1.0f)

            valueAnimator.addUpdateListener(StepTwoAnimationListener(valueAnimator, this))
            valueAnimator.duration = 150
            valueAnimator.start()
        }
    }
}
