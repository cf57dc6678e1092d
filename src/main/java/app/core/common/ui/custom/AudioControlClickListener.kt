package app.core.common.ui.custom

import android.view.View
import app.download.MemberSession
import com.pelnotro.loyalty.ui.custom.AudioControlView

/** Flips the view's mute flag, stores it as the lucky draw mute preference and applies it. */
class AudioControlClickListener(private val view: AudioControlView) : View.OnClickListener {
    override fun onClick(v: View?) {
        view.muted = !view.muted
        MemberSession.luckyDrawMuted = view.muted
        view.refreshMuteIcon()
    }
}
