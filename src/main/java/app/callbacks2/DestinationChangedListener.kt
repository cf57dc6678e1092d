package app.callbacks2

import app.ui.helpers.logJson
import com.pelnotro.loyalty.ui.activity.MainActivity

class DestinationChangedListener(
    val activity: MainActivity
) : p1.j_2.c_2 {

    override fun a(
        controller: p1.j_2,
        destination: p1.n_2
    ) {
        // The label can be null, which is then logged and passed on as null.
        val strMsg = destination.q?.toString()
        "currentLabel : $strMsg".logJson(activity)
        activity.updateFloatingButtonVisibility(strMsg)
    }
}
