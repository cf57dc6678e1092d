package app.callbacks

import androidx.fragment.app.DialogFragment
import java.util.TimerTask

/** Closes [dialog] when the timer fires (on the Timer's own thread). */
class DismissTimerTask(private val dialog: DialogFragment) : TimerTask() {
    override fun run() {
        dialog.dismiss()
    }
}
