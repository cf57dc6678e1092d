/*
 * A compound view that shows a mute toggle for the lucky draw game. On creation it gets a shared
 * view model from the hosting activity's current fragment. It takes the starting mute state from a
 * stored preference, or else from the device's music volume and ringer mode. It then pushes that
 * state to the icon and the view model, and clicks go to AudioControlClickListener, which receives
 * this view.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.lifecycle.ViewModelProvider

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.activity.MainActivity

import app.viewmodel.SharedStateViewModel
import com.pelnotro.loyalty.databinding.ViewAudioControlBinding
import app.download.MemberSession
import app.core.common.ui.custom.AudioControlClickListener

/**
 * The context must be a MainActivity, or the cast in init throws ClassCastException.
 */
class AudioControlView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs, 0) {

    private val binding = ViewAudioControlBinding.inflate(LayoutInflater.from(context), this, true)
    var muted: Boolean = false
    private lateinit var luckyDrawGameVM: SharedStateViewModel

    companion object {
        const val DEFAULT_STATE = 0
    }

    init {

        (context as MainActivity).currentFragment?.let { f ->
            luckyDrawGameVM = ViewModelProvider(f).get(SharedStateViewModel::class.java)
        }

        // A stored choice takes precedence over the device's audio state.
        if (MemberSession.preferences.contains("KEY_LUCKY_DRAW_MUTED")) {
            muted = MemberSession.luckyDrawMuted
        } else {
            // The system audio state is only read once the game view model is available
            if (!this::luckyDrawGameVM.isInitialized) {
                throw UninitializedPropertyAccessException("lateinit property luckyDrawGameVM has not been initialized")
            }
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val ringerMode = audio.ringerMode
            // Starts muted if the music volume is 0 or the ringer is silent or vibrating; for
            // example, a normal ringer with music volume 3 stays unmuted.
            if (audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
                || ringerMode == AudioManager.RINGER_MODE_SILENT
                || ringerMode == AudioManager.RINGER_MODE_VIBRATE
            ) {
                muted = true
            }
        }

        refreshMuteIcon()

        setOnClickListener(AudioControlClickListener(this))
    }

    /**
     * Requires luckyDrawGameVM to be set; init only checks this when no preference is stored.
     */
    fun refreshMuteIcon() {

        if (muted) {
            binding.audioIcon.setImageResource(R.drawable.audio_off)
            muted = true
            // The view model's loading flag always equals muted after this call.
            luckyDrawGameVM.loading.value = true
            luckyDrawGameVM.state.setAudioEnabled(false)
        } else {
            binding.audioIcon.setImageResource(R.drawable.audio_on)
            muted = false
            luckyDrawGameVM.loading.value = false
            luckyDrawGameVM.state.setAudioEnabled(true)
        }
    }
}
