/*
 * Shows the result screen after a scratch card draw, filling a banner, prize image, title and
 * description from drawViewModel's winning prize, then adding a bottom action panel. The prize's
 * enablePickUpConfig flag decides both the back-press handling set up in onAttach and which bottom
 * layout onBindActivity inflates. Two flags on the fragment's own view model, isRevealed and
 * isScratched, make the sound effect download in onResume and the firework in onBindActivity run
 * once per view model rather than on every resume or rebind. resetResult clears the shared draw
 * state and posts a fragment result so the parent can refresh.
 */
package com.pelnotro.loyalty.ui.fragment.event.scratch_card

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.callbacks.ClickActionListener
import app.callbacks.ClickHandler
import app.callbacks.NavigationClickListener
import app.callbacks.ResultClickListener
import app.callbacks.RetryClickListener
import app.download.FileCache
import app.download.FileMediaPreparer
import app.download.MemberSession
import app.download.ScratchInteractionTracker
import app.scratchcard.FragmentBackHandler
import app.scratchcard.LuckyDrawFragment
import app.scratchcard.MusicEnabledSetter
import app.scratchcard.GifStopper
import app.scratchcard.LuckyDrawFragment.LuckyDrawObserver
import app.scratchcard2.ScratchCardResultViewModel
import app.ui.helpers.loadCacheImage
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setInvisible
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.data.model.enumeration.PrizeAwardType
import com.pelnotro.loyalty.data.model.enumeration.SoundEffect
import com.pelnotro.loyalty.databinding.FragmentScratchCardResultBinding
import com.pelnotro.loyalty.databinding.LayoutScratchCardBottomNonRedeemableBinding
import com.pelnotro.loyalty.databinding.LayoutScratchCardBottomRedeemableBinding
import com.pelnotro.loyalty.ui.custom.AppToolbar
import java.io.File
import pl.droidsonroids.gif.GifDrawable

class ScratchCardResultFragment : LuckyDrawFragment(R.layout.fragment_scratch_card_result) {
    val binding: FragmentScratchCardResultBinding by viewBindingOf(FragmentScratchCardResultBinding::bind)
    override fun shouldShowBottomBar() = false
    /**
     * Scoped to this fragment by viewModels(), so its once-only flags survive configuration
     * changes; it is separate from drawViewModel and resultViewModel.
     */
    private val viewModel: ScratchCardResultViewModel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A null winning prize or a false flag takes the else branch; passing this as the
        // lifecycle owner removes the callback when the fragment is destroyed.
        if (drawViewModel.winningPrize?.enablePickUpConfig == true) {
            registerBackPressHandler()
        } else {
            requireActivity().onBackPressedDispatcher.addCallback(this, FragmentBackHandler(this))
        }
    }

    override fun onSetupViews() {
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed even if
        // the fragment remains.
        resultViewModel.loadingState.observe(viewLifecycleOwner, LuckyDrawObserver(MusicEnabledSetter()))
    }

    override fun onResume() {
        super.onResume()
        if (!viewModel.isRevealed) {
            // A null loadingState value counts as false here, so only a logged-in member then
            // activates the tracker.
            ScratchInteractionTracker.isActive = (resultViewModel.loadingState.value == true) || MemberSession.isLoggedIn
            // Maps the prize's soundEffectEnum to a config key; any other value, or a missing
            // prize, gives null and so a null source for the download.
            val soundEffectConfig = when (drawViewModel.winningPrize?.soundEffectEnum) {
                SoundEffect.SoundEffectA.value -> LuckyDrawConfig.SoundEffectA
                SoundEffect.SoundEffectB.value -> LuckyDrawConfig.SoundEffectB
                SoundEffect.SoundEffectC.value -> LuckyDrawConfig.SoundEffectC
                else -> null
            }
            FileCache.downloadToCache(
                soundEffectConfig?.let { drawViewModel.getConfigValue(it) },
                null,
                FileMediaPreparer(0, true)
            )
            // Set after the download starts, so returning to this screen does not request the
            // sound again.
            viewModel.isRevealed = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the activation in onResume, so the tracker is off once the view is gone.
        ScratchInteractionTracker.getInstance().setEnabled(false)
    }

    // Clears the current draw state and asks the parent to refresh the lucky draw detail
    fun resetResult() {
        // Also clears the shared draw state that onAttach and onBindActivity read; selectedIndex
        // -1 means no card is selected.
        drawViewModel.apply {
            winningPrize = null
            availablePrizesWrapper.reset()
            cachedPrizes.clear()
            selectedIndex = -1
        }
        val bundle = Bundle()
        bundle.putBoolean("BUNDLE_KEY_REFRESH_LUCKY_DRAW_DETAIL", true)
        // Only a listener registered on the parent fragment manager under this request key
        // receives the refresh flag.
        parentFragmentManager.setFragmentResult("REQUEST_KEY_SCRATCH_CARD", bundle)
    }

    override fun onBindActivity() {
        applyBackground(binding.ivBg)
        bindAudioView(binding.viewAudio)

        binding.ivBanner.apply {
            val prize = drawViewModel.winningPrize
            // The banner is hidden only when a prize is known and is NoPrize; a null prize still
            // shows the congratulation image.
            if (prize != null && prize.awardType == PrizeAwardType.NoPrize.value) {
                setInvisible()
            } else {
                showIfNotVisible()
                loadImage(drawViewModel.getConfigValue(LuckyDrawConfig.CongratulationTextImage))
            }
        }

        binding.ivPrize.apply {
            // Aspect ratio depends on the prize type
            val winningPrize = drawViewModel.winningPrize
            val prizeType = winningPrize?.awardType
            // Width is 0.688 of the constrained space and height follows the ratio, e.g. 1000px
            // gives width 688px and, for GenericPrize at 229:128, height about 384px.
            val ratio = when {
                prizeType == PrizeAwardType.GenericPrize.value -> "229:128"
                prizeType == PrizeAwardType.NoPrize.value -> "1:1"
                else -> "270:279"
            }

            // The cast requires ivPrize's parent to be a ConstraintLayout; assigning layoutParams
            // back triggers a new layout pass.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                matchConstraintPercentWidth = 0.688f
                dimensionRatio = ratio
            }
        }

        // Full prize details come from a lookup by ID; if nothing matches, title and description
        // receive only nulls.
        val selectedPrize = drawViewModel.findPrizeById(drawViewModel.winningPrize?.ID)
        binding.tvTitle.apply {
            text = pickByLanguage(selectedPrize?.title_En, selectedPrize?.title)
            applyThemeTextColor(this)
        }
        binding.tvDesc.text = pickByLanguage(selectedPrize?.desc_En, selectedPrize?.desc)

        // Banner image selection by prize type
        when (selectedPrize?.awardType) {
            PrizeAwardType.GrandPrize.value -> {
                binding.ivPrize.loadImage(selectedPrize?.winningImage)
            }
            PrizeAwardType.SecondPrize.value -> {
                binding.ivPrize.loadImage(selectedPrize?.winningImage)
            }
            PrizeAwardType.ThirdPrize.value -> {
                binding.ivPrize.loadImage(selectedPrize?.extraPrizeImage)
            }
            PrizeAwardType.GenericPrize.value -> {
                binding.ivPrize.loadImage(selectedPrize?.extraPrizeImage)
            }
            // NoPrize loads the cached card background and then the thank-you header into the same
            // view, and hides every text element; award types not listed leave ivPrize without a
            // new image.
            PrizeAwardType.NoPrize.value -> {
                drawViewModel.getConfigValue(LuckyDrawConfig.CardBackgroundImage)?.let { binding.ivPrize.loadCacheImage(it) }
                binding.ivPrize.loadImage(drawViewModel.getConfigValue(LuckyDrawConfig.ThankYouHeaderImage))
                binding.ivBanner.setInvisible()
                binding.tvTitle.setInvisible()
                binding.tvDesc.setInvisible()
            }
        }
        setLicenseText(binding.tvLicenses)

        // Use winning prize details for enable pick up config
        if (drawViewModel.winningPrize?.enablePickUpConfig == true) {
            inflateRedeemOption(requireContext())
        } else {
            inflateNonRedeemableOption()
        }

        // Firework effect is shown once, and only when a prize was won
        if (!viewModel.isScratched && (drawViewModel.winningPrize?.awardType != PrizeAwardType.NoPrize.value)) {
            // The gif is fetched through the cache and shown in the callback, which may arrive
            // after the view is gone; showFirework checks for that.
            drawViewModel.getConfigValue(LuckyDrawConfig.CongratulationFireworkImage)?.let {
                FileCache.downloadToCache(it, null) { file -> file?.let { gif -> showFirework(gif) } }
            }
            // Set even when no firework image is configured, so a later bind never retries.
            viewModel.isScratched = true
        }
    }

    private fun inflateRedeemOption(context: Context) {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_scratch_card_bottom_redeemable, null, false)
        // Each call appends another panel to flBottomLayout, so this relies on onBindActivity
        // inflating once per view.
        binding.flBottomLayout.addView(view)
        val bottomBinding = LayoutScratchCardBottomRedeemableBinding.bind(view)
        setupButton(bottomBinding.btnRedeem, null)
        bottomBinding.btnRedeem.setOnClickListener(ClickActionListener(2, this))
    }

    /** Plays the firework gif once over the result, then GifStopper hides it. */
    private fun showFirework(file: File) {
        // Guards the asynchronous download callback against a detached fragment or a destroyed
        // view, where binding would fail.
        if (!isAdded || view == null) return
        val gifDrawable = GifDrawable(file)
        // A loop count of 1 plays the animation a single time, which lets the listener react when
        // it ends.
        gifDrawable.loopCount = 1
        gifDrawable.addAnimationListener(GifStopper(this, gifDrawable))
        binding.gifImage.setImageDrawable(gifDrawable)
        binding.gifImage.showIfNotVisible()
    }

    private fun inflateNonRedeemableOption() {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_scratch_card_bottom_non_redeemable, null, false)
        binding.flBottomLayout.addView(view)

        val bottomBinding = LayoutScratchCardBottomNonRedeemableBinding.bind(view)

        bottomBinding.apply {
            setupButton(btnMyPrize, null)
            btnMyPrize.setOnClickListener(ClickHandler(1, this@ScratchCardResultFragment))

            setupButton(btnResult, null)
            btnResult.setOnClickListener(ResultClickListener(this@ScratchCardResultFragment, 1))

            setupButton(btnAgain, null)
            btnAgain.setOnClickListener(RetryClickListener(this@ScratchCardResultFragment, 1))

            // Only this non-redeemable path gives the toolbar a back button; the redeem path uses
            // the handler registered in onAttach.
            binding.viewAppToolbar.apply {
                leading = AppToolbar.Leading.BACK
                // The BACK event builds a NavigationClickListener and calls its onClick directly
                // with the toolbar as the view.
                setEventAction(AppToolbarEvent.BACK) { NavigationClickListener(this@ScratchCardResultFragment, 1).onClick(this) }
            }
        }
    }
}
