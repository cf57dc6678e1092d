package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import com.pelnotro.loyalty.ui.activity.MainActivity
import app.binding.AudioControlBinding
import app.download.MemberSession
import com.pelnotro.loyalty.R
import app.viewmodel.PlayerViewModel
import app.ui.view.AudioToggleListener

class AudioView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    private val binding = AudioControlBinding.inflate(LayoutInflater.from(context), this)

    @JvmField
    var muted: Boolean = true

    private var audioViewModel: PlayerViewModel? = null
    private var unmutedIcon: Drawable? = null
    private var mutedIcon: Drawable? = null
    private var tintColor: Int? = null


    init {

        // This gets the fragment currently shown by the activity, if any
        val currentFragment = (context as MainActivity).currentFragment
        // This gets the view model for the fragment or just creates one if there is none yet for the fragment
        if (currentFragment != null) {
            // The view model is scoped to the fragment's store, so this view shares one
            // PlayerViewModel instance with the rest of that fragment.
            audioViewModel = ViewModelProvider(
                currentFragment.viewModelStore,
                currentFragment.defaultViewModelProviderFactory,
                currentFragment.defaultViewModelCreationExtras
            )[PlayerViewModel::class.java]
        }
        // The tint defaults to white.
        if (attrs != null) {
            val typedArray = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.audioView)

            unmutedIcon = typedArray.getDrawable(R.styleable.audioView_audioIconUnmuted)
            mutedIcon = typedArray.getDrawable(R.styleable.audioView_audioIconMuted)
            tintColor = typedArray.getColor(R.styleable.audioView_audioTintColor, Color.WHITE)

            typedArray.recycle()
        }

        // The tint is applied only for a non-white colour. White, or no attrs at all, leaves the
        // image's own colours.
        if (tintColor != null && tintColor != Color.WHITE) {
            binding.image.imageTintList = ColorStateList.valueOf(tintColor!!)
        }

        // Muted unless a stored setting says otherwise
        muted = if (MemberSession.preferences.contains("KEY_LUCKY_DRAW_MUTED")) {
            MemberSession.isLuckyDrawMuted()
        } else {
            true
        }
        // This applies the stored state to the icon and the player before the first click.
        toggleMute()
        setOnClickListener(AudioToggleListener(this))
    }

    // This function applies the current mute state to the icon and, through the view model,
    // to the audio player
    fun toggleMute() {
        // This sets the icon for the muted state
        if (muted) {
            binding.image.setImageDrawable(mutedIcon)
            muted = true
            // This is just a precaution to make sure that the mute status is set if it gets
            // here before creating the view or the view model
            audioViewModel?.loadingState?.value = muted
            // Player errors are printed and swallowed, and the icon is already set, so the view
            // stays usable without a working player.
            try {
                // This is the part that changes the audio player through the viewmodel to
                // the proper status
                if (audioViewModel?.loadingState?.value == true) {
                    audioViewModel?.player?.volume = 0f
                } else {
                    audioViewModel?.player?.volume = 1f
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // This is the unmuted state, the options are set accordingly
        } else {
            binding.image.setImageDrawable(unmutedIcon)
            muted = false
            // This is just a precaution to make sure that the mute status is set if it gets
            // here before creating the view or the view model
            audioViewModel?.loadingState?.value = muted
            try {
                // This is the part that changes the audio player through the viewmodel to
                // the proper status
                if (audioViewModel?.loadingState?.value == true) {
                    audioViewModel?.player?.volume = 0f
                } else {
                    audioViewModel?.player?.volume = 1f
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * This pushes the current mute state into the new view model, so a player attached after
     * construction starts with the same sound setting.
     */
    fun setAudioVM(newAudioVM: PlayerViewModel) {
        audioViewModel = newAudioVM
        val muted = muted
        newAudioVM.loadingState.value = muted
        try {
            // This is the part that changes the audio player through the viewmodel to
            // the proper status
            if (newAudioVM.loadingState.value == true) {
                newAudioVM.player.volume = 0f
            } else {
                newAudioVM.player.volume = 1f
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
