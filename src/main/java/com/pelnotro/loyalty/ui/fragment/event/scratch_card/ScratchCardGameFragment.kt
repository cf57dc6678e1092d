/*
 * Runs the scratch-card draw screen on top of LuckyDrawFragment, driving its views from config
 * values read through drawViewModel. onBindActivity styles the background, header, audio and text
 * views and attaches a ScratchCardGameListener. It then starts card setup in a main-thread
 * coroutine whose Job is kept in cardSetupJob, sets the shared
 * ScratchInteractionTracker.interactionEnabled flag, and asks FileCache for the scratch sound
 * effect. onSetupViews observes resultViewModel.loadingState and doLotteryWrapper with the view
 * lifecycle owner, and onDestroyView cancels the setup job and deactivates the tracker.
 */
package com.pelnotro.loyalty.ui.fragment.event.scratch_card

import android.content.Context
import androidx.navigation.fragment.navArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.databinding.FragmentScratchCardGameBinding
import app.ui.helpers.viewBindingOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.scratchcard.GameFlagSetter
import app.scratchcard.GameResourcesObserver
import app.scratchcard.LuckyDrawFragment
import app.scratchcard.LuckyDrawFragment.LuckyDrawObserver
import app.scratchcard.ScratchCardGameFragmentArgs
import app.scratchcard.ScratchCardGameListener
import app.download.FileCache
import app.download.FileMediaPreparer
import app.download.MemberSession
import app.download.ScratchInteractionTracker
import scratchcard.setUpCardsForGame

class ScratchCardGameFragment : LuckyDrawFragment(R.layout.fragment_scratch_card_game) {

    val binding by viewBindingOf(FragmentScratchCardGameBinding::bind)

    val args: ScratchCardGameFragmentArgs by navArgs()

    /**
     * Kept so a running card setup can be cancelled, because its CoroutineScope is not tied to the
     * fragment lifecycle.
     */
    private var cardSetupJob: Job? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        registerBackPressHandler()
    }

    override fun onBindActivity() {
        applyBackground(binding.ivBg)
        loadHeaderImage(binding.ivHeader)
        bindAudioView(binding.viewAudio)
        applyThemeTextColor(binding.tvPleaseSelect)
        val scratchCardViewGroup = binding.viewGroupScratchCard
        applyLayoutConfig(scratchCardViewGroup, emptyMap(), emptyMap())
        scratchCardViewGroup.setUpListener(ScratchCardGameListener(this))
        val cardBackgroundImage = drawViewModel.getConfigValue(LuckyDrawConfig.CardBackgroundImage)
        val cardCoverImage = drawViewModel.getConfigValue(LuckyDrawConfig.CardCoverImage)
        // Cancels any earlier setup before launching another, so a repeated bind does not leave an
        // older setup running alongside the new one.
        cardSetupJob?.cancel()
        cardSetupJob = CoroutineScope(Dispatchers.Main).launch {
            scratchCardViewGroup.setUpCardsForGame(cardBackgroundImage, cardCoverImage)
        }

        setLicenseText(binding.tvLicenses)

        // Only an exact true from loadingState counts, so a null or false value falls through to
        // the login check.
        ScratchInteractionTracker.interactionEnabled =
            resultViewModel.loadingState.value == true || MemberSession.isLoggedIn

        FileCache.downloadToCache(
            drawViewModel.getConfigValue(LuckyDrawConfig.ScratchSoundEffect),
            null,
            FileMediaPreparer(2, false)
        )
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    override fun onDestroyView() {
        // Cancelled before super so the unscoped coroutine is told to stop once the view is being
        // torn down.
        cardSetupJob?.cancel()
        cardSetupJob = null
        super.onDestroyView()
        ScratchInteractionTracker.instance().setActive(false)
    }

    override fun onSetupViews() {
        super.onSetupViews()
        val gameFlagSetter = GameFlagSetter()
        resultViewModel.loadingState.observe(viewLifecycleOwner, LuckyDrawObserver(gameFlagSetter))

        drawViewModel.doLotteryWrapper.observable.observe(
            viewLifecycleOwner,
            GameResourcesObserver(this)::invoke
        )
    }
}
