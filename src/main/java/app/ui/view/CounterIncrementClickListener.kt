/*
 * On click, raises the CounterView count by one when changeListening is set, else runs its
 * minReachedListener if any, then plays a key-press haptic.
 */
package app.ui.view

import android.view.HapticFeedbackConstants
import android.view.View
import com.pelnotro.loyalty.ui.custom.CounterView

class CounterIncrementClickListener(private val counterView: CounterView) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (counterView.changeListening) counterView.changeCount(1) else counterView.minReachedListener?.invoke()
        view!!.run {
            isHapticFeedbackEnabled = true
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
        }
    }
}
