/*
 * Runs a lucky-draw click action chosen by mode. Mode 0 closes a BaseDialogFragmentHolder with a
 * null result. Any other mode logs the draw-now analytics event, writes it to the app log, then
 * has the view model run the lottery with the typed draw code.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import app.lottery.BaseDialogFragmentHolder
import app.lottery.doLottery
import app.ui.helpers.logJson
import com.pelnotro.loyalty.data.model.enumeration.FirebaseEvent
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawEventFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class LuckyDrawActionTask(val target: Fragment, val mode: Int) : Function0<Unit> {

    override operator fun invoke() {
        when(mode) {
            0 -> {
                val f = target as BaseDialogFragmentHolder<*>
                f.close(null)
                return Unit
            }
            else -> {
                val f = target as LuckyDrawEventFragment
                val event: FirebaseEvent = FirebaseEvent.EventLuckyDrawDrawNow
                Firebase.analytics.logEvent(event.eventName, event.bundle)
                "LogFAEvent , eventName : ${event.eventName} , bundle : ${event.bundle?.toString()}".logJson(f)
                // An empty field gives an empty string, and null text passes null on.
                f.getLuckyDrawViewModel().doLottery(f.binding.etDrawCode.text?.toString())
                return Unit
            }
            
        }
    }
}
