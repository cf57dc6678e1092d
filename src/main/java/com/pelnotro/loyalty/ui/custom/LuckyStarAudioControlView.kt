/*
 * Shows a mute toggle for the lucky draw game and passes the mute state to SharedStateViewModel's
 * state through setAudioEnabled. The first value comes from the stored preference when its key
 * exists, and otherwise from the device's audio settings. toggleMute runs once at construction and
 * again after each click flips isMuted. The view model is scoped to MainActivity's current
 * fragment, so the view must be created inside MainActivity while a fragment is set.
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.media.AudioManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.binding.AudioControlBinding
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.activity.MainActivity
import app.download.MemberSession
import app.ui.helpers.logJson
import app.viewmodel.SharedStateViewModel

class LuckyStarAudioControlView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    private val binding =
        AudioControlBinding.inflate(LayoutInflater.from(context), this)

    private lateinit var luckyDrawGameVM: SharedStateViewModel

    private val audioOnIcon = R.drawable.audio_on
    private val audioOffIcon = R.drawable.audio_off
    private var isMuted = false

    init {
        val fragment = (context as MainActivity).currentFragment
        if (fragment != null) {
            luckyDrawGameVM = ViewModelProvider(fragment)[SharedStateViewModel::class.java]
        }

        // The stored preference is used only when its key exists, so a saved unmuted value is kept
        // rather than replaced by the device state.
        isMuted = if (MemberSession.preferences.contains("KEY_LUCKY_DRAW_MUTED")) {
            MemberSession.isMuted()
        } else {
            luckyDrawGameVM.getDeviceMuteState()
        }

        toggleMute()
        setOnClickListener {
            isMuted = !isMuted
            toggleMute()
        }
        logJson("isViewMuted : $isMuted", this)
    }

    // Falls back to the device's audio state when no preference is stored
    private fun SharedStateViewModel.getDeviceMuteState(): Boolean {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val ringerMode = audioManager.ringerMode
        val musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // The device counts as muted when music volume is 0 or the ringer is silent or vibrate.
        // For example, a normal ringer with music volume 3 gives false.
        return musicVolume == 0 || ringerMode == AudioManager.RINGER_MODE_SILENT || ringerMode == AudioManager.RINGER_MODE_VIBRATE
    }

    /**
     * loading is set to the muted flag and read back at once, so audio is disabled exactly when
     * the view is muted. Exceptions from setAudioEnabled are printed, and the icon change stays.
     */
    fun toggleMute() {
        if (isMuted) {
            binding.image.setImageResource(audioOffIcon)
            isMuted = true

            with(luckyDrawGameVM) {
                loading.value = true
                try {
                    if (loading.value == true) {
                        state.setAudioEnabled(false)
                    } else {
                        state.setAudioEnabled(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            binding.image.setImageResource(audioOnIcon)
            isMuted = false

            with(luckyDrawGameVM) {
                loading.value = false
                try {
                    if (loading.value == true) {
                        state.setAudioEnabled(false)
                    } else {
                        state.setAudioEnabled(true)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
