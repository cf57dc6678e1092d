/*
 * Names an analytics event together with an optional Bundle of parameters. The one event defined
 * here passes no bundle.
 */
package com.pelnotro.loyalty.data.model.enumeration

import android.os.Bundle

sealed class FirebaseEvent(val eventName: String, val bundle: Bundle? = null) {
            object EventLuckyDrawDrawNow: FirebaseEvent(eventName = "event_luckydraw_drawnow")
}
