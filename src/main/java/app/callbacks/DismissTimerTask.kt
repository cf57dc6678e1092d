package app.callbacks

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.DialogFragment
import java.util.TimerTask

/** Closes [dialog] on the main thread when the timer fires (on the Timer's own thread). */
class DismissTimerTask(private val dialog: DialogFragment) : TimerTask() {
    override fun run() {
        Handler(Looper.getMainLooper()).post { dialog.dismissAllowingStateLoss() }
    }
}
