/*
 * Runs the lucky-draw game screen. It takes its background image and music from the lucky-draw
 * view model's config. It records in member preferences which events have already shown their
 * instructions, and it routes the result view's callbacks to the redeem, event or my-prize
 * screens. Shared state lives in a fragment-scoped SharedStateViewModel: onActivityCreated sets
 * the page event that onSetupViews observes, and the muted flag and audio player are switched by
 * lifecycle callbacks and a ringer-mode receiver.
 */
package com.pelnotro.loyalty.ui.fragment.event.luckydraw

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import app.base.JsonHelper
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.LuckyDrawRedeemData
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawEventType
import com.pelnotro.loyalty.databinding.FragmentLuckyDrawGameBinding
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawResultView
import com.google.gson.Gson
import app.download.FileCache
import app.download.MemberSession
import app.download.NavigationManager
import app.ui.helpers.loadImage
import app.ui.helpers.viewBindingOf
import app.luckydraw.NavBackEntryLifecycleObserver as LuckyDrawGameObserver
import app.luckydraw.LuckyDrawAnimationAction
import app.luckydraw.LuckyDrawResultAction
import luckydraw.LuckyDrawLayoutListener
import app.luckydraw.LuckyDrawNavFragment
import app.viewmodel.SharedStateViewModel
import app.viewmodel.VideoFileUploader
import com.google.android.exoplayer2.ExoPlayer
import kotlin.reflect.KProperty

class LuckyDrawGameFragment :
    LuckyDrawNavFragment(R.layout.fragment_lucky_draw_game) {

    val binding by viewBindingOf(FragmentLuckyDrawGameBinding::bind)
    /**
     * Scoped to this fragment, so events, muted state and the player are not shared with other
     * screens.
     */
    val viewModel by viewModels<SharedStateViewModel>()



    override fun onBindActivity() {

        with(binding) {
            ivGifBg.loadImage(getLuckyDrawViewModel().getConfigValue(LuckyDrawConfig.PlayingBackgroundImage))

            // The prize is bound at once only when the container has a finished layout. Otherwise
            // a LuckyDrawLayoutListener is given this fragment and runs on the container's next
            // layout change.
            if (flContainer.isLaidOut && !flContainer.isLayoutRequested) {
                animationView.bindPrize(getLuckyDrawViewModel())
            } else {
                flContainer.addOnLayoutChangeListener(LuckyDrawLayoutListener(this@LuckyDrawGameFragment))
            }

        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Kept as a string so it matches the entries of the JSON string list in preferences.
        val newInstructionId = getLuckyDrawViewModel().activityDetail?.id?.toString()
        // Ids of the events whose instructions were already shown
        val sp = MemberSession.prefs
        val existedListStr = sp.getString("KEY_EVENT_INSTRUCTION_LIST", null)

        // A missing or empty string, or JSON that does not cast to a list, falls through to an
        // empty list. The next save then stores only the new id.
        val instructionList = if (!existedListStr.isNullOrEmpty())
            JsonHelper.fromJson(MutableList::class.java, existedListStr) as? MutableList<String>
        else
            null
        val list = instructionList ?: arrayListOf()


        // For example, stored ["12"] with id 12 gives OpenPageEvent. Id 13 is appended,
        // ["12","13"] is saved, and ClosePageEvent is set. A null id saves nothing and gives
        // ClosePageEvent every time.
        if (newInstructionId != null && list.contains(newInstructionId))
            viewModel.events.value = SharedStateViewModel.UiEvent.OpenPageEvent
        else{
            if (newInstructionId != null) {
                list.add(newInstructionId)
                val updatedListStr = Gson().toJson(list)
                sp.edit {
                    putString("KEY_EVENT_INSTRUCTION_LIST", updatedListStr)
                }
            }
            viewModel.events.value = SharedStateViewModel.UiEvent.ClosePageEvent
        }


        FileCache.downloadToCache(getLuckyDrawViewModel().getConfigValue(LuckyDrawConfig.BackgroundMusic),
            null,
            VideoFileUploader(true, viewModel))

        binding.resultView.setListener(object : LuckyDrawResultView.ResultListener{
            override fun onSpinStart() {
                // With no winning prize id or no match, prize is null and every prize field passed
                // below is null.
                val prize = getLuckyDrawViewModel().findPrizeById(getLuckyDrawViewModel().winningPrize?.id)
                // Pops back to the event screen, which is kept, before opening redeem, so backing
                // out of redeem skips this game.
                NavigationManager.toLuckyDrawRedeem(LuckyDrawRedeemData(
                    getLuckyDrawViewModel().activityDetail?.id,
                    prize?.pickupEndLeadTime,
                    prize?.redemptionStart,
                    prize?.redemptionEnd,
                    false,
                    prize?.isFixedPickUpPeriod,
                    prize?.pickUpDateStart,
                    prize?.pickUpDateEnd,
                    prize?.pickUpPeriod,
                    LuckyDrawEventType.LuckyStar,
                    prize?.stores
                ), NavOptions.Builder().setPopUpTo(R.id.frag_lucky_draw_event, false).build())
            }

            override fun onSpinEnd() {
                // Returns to the event screen, keeping it on the stack.
                findNavController().popBackStack(R.id.frag_lucky_draw_event, false)
            }

            override fun onReset() {
                // -1 is sent when there is no activity detail.
                val activityId: Int = getLuckyDrawViewModel().activityDetail?.id ?: -1
                val bundle = Bundle()
                bundle.putInt("activityId", activityId)
                NavHostFragment.findNavController(this@LuckyDrawGameFragment)
                    .navigate(R.id.action_frag_lucky_draw_game_to_frag_lucky_draw_my_prize, bundle, null)
            }
        })


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is bound to this fragment's lifecycle and its handler is empty, so system
        // back does nothing while this screen is active.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback(true))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Releases the player when the view goes away.
        viewModel.audioPlayer.release()
    }

    class BackPressCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() {
        }
    }

    override fun onSetupViews() {
        viewModel.events.observe(viewLifecycleOwner, LuckyDrawGameObserver(this))

    }

    override fun onPause() {
        super.onPause()
        // Music stops whenever the screen leaves the foreground.
        viewModel.audioPlayer.setPlaying(false)
        // Registered again in onResume, so a ringer change while paused does not start the music.
        context?.unregisterReceiver(ringerModeReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause. Ringer-mode changes are a sticky broadcast, so
        // registering also delivers the current mode right away.
        context?.registerReceiver(ringerModeReceiver, IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION))
        try {
            // A null muted value counts as unmuted, so the music plays.
            if (viewModel.muted.value == true) {
                viewModel.audioPlayer.setPlaying(false)
            } else {
                viewModel.audioPlayer.setPlaying(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // Mutes the music when the phone is silenced and unmutes it when the ringer is back to normal,
    // unless the audio control view is muted
    private val ringerModeReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // If no AudioManager is available, ringerMode is null and no branch runs.
            val ringerMode =  (context?.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.ringerMode
            when(ringerMode){
                // Silent and vibrate both set muted to true in the view model, so the next
                // onResume keeps the music paused.
                AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE -> {
                    viewModel.muted.value = true
                    try {
                        if (viewModel.muted.value == true) {
                            viewModel.audioPlayer.setPlaying(false)
                        } else {
                            viewModel.audioPlayer.setPlaying(true)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                AudioManager.RINGER_MODE_NORMAL -> {
                    // Returning to normal only unmutes when the audio view itself is not muted, so
                    // a user's mute choice survives ringer changes.
                    if (!binding.viewAudio.muted){
                        viewModel.muted.value = false
                        try {
                            if (viewModel.muted.value == true) {
                                viewModel.audioPlayer.setPlaying(false)
                            } else {
                                viewModel.audioPlayer.setPlaying(true)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * This screen hides the bottom bar.
     */
    override fun shouldShowBottomBar(): Boolean {
        return false
    }


    /** Fades this view to alpha; doOnEnd, if any, runs when the fade finishes. */
    fun View.fadeView(alpha: Float, doOnEnd: (() -> Unit)?) = fadeView(this@LuckyDrawGameFragment, this, alpha, doOnEnd)

    fun unfoldView() {
        // Delegates the unfold animation to LuckyDrawAnimationAction, which gets the binding and
        // this fragment.
        LuckyDrawAnimationAction(binding, this).invoke()
    }

    /** Shows the result layout for the winning prize. */
    fun showResult() {
        LuckyDrawResultAction(binding, this).invoke()
    }

    companion object {
        /** The view-binding delegate's property, as the decompiled Java handlers read it. */
        @JvmField
        val properties: Array<KProperty<Any?>> = arrayOf(LuckyDrawGameFragment::binding)

        @JvmStatic
        fun fadeView(fragment: LuckyDrawGameFragment, view: View, alpha: Float, onEnd: (() -> Any?)?) {
            // Uses the platform's medium animation duration.
            val duration: Int = fragment.resources.getInteger(android.R.integer.config_mediumAnimTime)
            // Fading to 1 always starts from 0, and fading to 0 always starts from 1. For example,
            // alpha 1 sets the view to 0 and animates up to 1. Any other target animates from the
            // current alpha.
            when(alpha) {
                1f -> view.alpha = 0f
                0f -> view.alpha = 1f
            }
            // withEndAction runs onEnd only when the animation ends normally, not when it is
            // cancelled or replaced.
            view.animate().alpha(alpha).setDuration(duration.toLong()).withEndAction { onEnd?.invoke() }.start()
        }
    }
}

/** Starts or pauses the background music. */
private fun ExoPlayer.setPlaying(playing: Boolean) {
    // True starts playback as soon as the player is ready, and false pauses it, keeping the
    // position.
    playWhenReady = playing
}
