/*
 * Shows a scratch-card lucky-draw event screen whose event detail comes from the navigation
 * arguments and is stored in the shared drawViewModel before any view reads it. A looping prize
 * banner is paired with a circular progress indicator and an info view, which are moved on top of
 * the current prize image. The draw code, remaining chances, terms link, button colours and a
 * one-time instruction dialog per event id are bound from that detail and its config values.
 * Clicks, scrolling, page changes and view-model updates are handled by helper classes that each
 * receive this fragment and call back into its public members. A login prompt sets pendingLogin,
 * and a later onBindActivity uses it to request fresh detail.
 */
package com.pelnotro.loyalty.ui.fragment.event.scratch_card

import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.WindowManager
import android.widget.ImageView
import androidx.core.content.edit
import androidx.core.view.get
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavArgsLazy
import androidx.recyclerview.widget.RecyclerView
import app.base.JsonHelper
import app.callbacks.SingleButtonDialogFragmentArgs
import app.download.LuckyDrawViewBinder
import app.download.MemberSession
import app.download.NavigationManager
import app.download.SessionState
import app.event.TncLinkAction
import app.scratchcard.CopyDrawCodeClickListener
import app.scratchcard.EventInfoClickListener
import app.scratchcard.LayoutWaitRunnable
import app.scratchcard.LuckyDrawFragment
import app.scratchcard.OpenInstructionClickListener
import app.scratchcard.OpenPostGameClickListener
import app.scratchcard.PrizePageChangeListener
import app.scratchcard.ProductHighlightCallback
import app.scratchcard.RefreshLuckyDrawListener
import app.scratchcard.ResizeCardAction
import app.scratchcard.ScratchCardEventCallback
import app.scratchcard.ScratchCardEventFragmentArgs
import app.scratchcard.ScratchCardInstructionDialog
import app.scratchcard.ScratchCardResourcesCallback
import app.scratchcard.ScrollResetListener
import app.scratchcard.ShowPrizeDialogClickListener
import app.ui.banner.PrizeBannerAdapter
import app.ui.helpers.ClickableLinkSpan
import app.ui.helpers.intDpToPx
import app.ui.helpers.isVisible
import app.ui.helpers.loadImage
import app.ui.helpers.runWhenLaidOut
import app.ui.helpers.setHexTextColor
import app.ui.helpers.setInvisible
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.App
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.data.model.enumeration.PrizeCountBgColor
import com.pelnotro.loyalty.data.model.enumeration.RegisterRedirection
import com.pelnotro.loyalty.databinding.FragmentScratchCardEventBinding
import com.pelnotro.loyalty.ui.custom.CirclePrizeInfoView
import com.pelnotro.loyalty.ui.custom.CircleProgressView.Companion.animateTo
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.google.gson.Gson

class ScratchCardEventFragment :
    LuckyDrawFragment(R.layout.fragment_scratch_card_event) {

    val binding by viewBindingOf(FragmentScratchCardEventBinding::bind)

    /** Retrieved arguments */
    val argsLazy = NavArgsLazy(ScratchCardEventFragmentArgs::class) {
        // Reading argsLazy.value throws IllegalStateException when the fragment has no arguments
        // bundle.
        arguments ?: error("Fragment $this has null arguments")
    }

    /** State variables */
    val prizeAdapter = PrizeBannerAdapter(mutableListOf<String?>())
    /**
     * Holds the window's soft-input mode captured in onResume; it stays null until then, so
     * onPause restores nothing before the first resume.
     */
    var savedSoftInputMode: Int? = null
    /**
     * Reset to 0 whenever startBannerScroll restarts the banner.
     */
    var bannerIndex = 0

    var scrollStep = 0
    /**
     * Only the latest posted runnable is kept here, so onDestroyView can cancel it.
     */
    var scrollRunnable: LayoutWaitRunnable? = null
    /**
     * Set when the user accepts the login prompt and cleared in onBindActivity once the session is
     * logged in.
     */
    var pendingLogin = false

    /**
     * A function to align prize indicator with current prize
     */
    fun alignPrizeIndicator() {
        // Callers may run after the fragment is detached, when binding would not be usable.
        if (!isAdded) return
        // Runs when isHideCountDown is false or null; only an explicit true skips it.
        if (drawViewModel.activityDetail?.isHideCountDown != true) {
            // The first child of ViewPager2 is expected to be its internal RecyclerView; any other
            // child makes the cast null and the method does nothing.
            val recyclerView = binding.bannerPrize.viewPager2[0] as? RecyclerView

            // findViewByPosition returns null when the current page has no laid-out view yet, so
            // the indicator is left where it is.
            val currentHolder = recyclerView?.layoutManager?.findViewByPosition(binding.bannerPrize.currentItem)
            val prizeImageView = currentHolder?.findViewById<ImageView>(R.id.iv_prize)

            if (prizeImageView != null) {
                val ivPrizeLocation = IntArray(2)
                prizeImageView.getLocationOnScreen(ivPrizeLocation)

                val bannerLocation = IntArray(2)
                binding.svContainer.getLocationOnScreen(bannerLocation)

                val ivPrizeX = ivPrizeLocation[0]
                val ivPrizeY = ivPrizeLocation[1]

                // Worked example: prize image at screen (100, 400), width 200, height 200, scrollY
                // 50, so bannerX = 300 and bannerY = 450; with a 40×40 indicator, 56 px toolbar
                // and 10 dp = 30 px, the indicator goes to x 280, y 450+200-20-86 = 544.
                val bannerX = ivPrizeX + prizeImageView.width
                val bannerY = ivPrizeY + binding.svContainer.scrollY

                val indicatorNewX = bannerX - binding.viewCircleProgress.width / 2
                val indicatorNewY =
                    bannerY + prizeImageView.height - binding.viewCircleProgress.height / 2 -
                        (binding.viewAppToolbar.height + App.instance.applicationContext.intDpToPx(10))

                // Deltas are taken before the indicator moves so the info view shifts by the same
                // amount and keeps its offset from it.
                val indicatorDx = indicatorNewX - binding.viewCircleProgress.x
                val indicatorDy = indicatorNewY - binding.viewCircleProgress.y

                binding.viewCircleProgress.x = indicatorNewX.toFloat()
                binding.viewCircleProgress.y = indicatorNewY.toFloat()

                binding.viewProgressInfo.x = binding.viewProgressInfo.x + indicatorDx
                binding.viewProgressInfo.y = binding.viewProgressInfo.y + indicatorDy
                binding.viewCircleProgress.showIfNotVisible()
                binding.viewProgressInfo.showIfNotVisible()
            }
        }
    }
    fun bindPrizeProgress(prize: LotteryActivityDetailResponse.Prize) {
        // Unlike alignPrizeIndicator, this returns unless the flag is exactly false, so a null
        // flag also skips binding.
        if (drawViewModel.activityDetail?.isHideCountDown != false) return
        /** sync style */
        binding.viewCircleProgress.run {
            // Colour codes are read as hex digits with '#' prepended; Color.parseColor throws
            // IllegalArgumentException for text it cannot parse.
            configure(
                if (prize.prizeCountBgColorEnum == PrizeCountBgColor.Transparent.value) {
                    Color.TRANSPARENT
                } else {
                    Color.WHITE
                },
                Color.parseColor("#${prize.prizeBarBgColorCode}"),
                Color.parseColor("#${prize.prizeBarColorCode}"),
                App.instance.applicationContext.intDpToPx(5)
            )

            // Animates to the remaining fraction, for example 30 left of 120 gives 0.25, and only
            // while the indicator is visible.
            if (prize.surplusCount != null && prize.inventory != null && this.isVisible) {
                animateTo(
                    prize.surplusCount!!.toFloat() / prize.inventory!!
                )
            }
            // Defers the card resize until this view has been laid out.
            runWhenLaidOut(ResizeCardAction(this@ScratchCardEventFragment))
        }
        CirclePrizeInfoView.bindPrize(binding.viewProgressInfo, prize)
    }

    /**
     * Runs the action immediately for a logged-in session; otherwise the action is not kept, and
     * accepting the dialog only sets pendingLogin and opens login with the scratch-card
     * redirection.
     */
    fun runAfterLogin(action: () -> Unit) {
        if (SessionState.isLoggedIn()) {
            action()
        } else {
            val dialog = SingleButtonDialogFragment()
            val message = getString(R.string.luckyDraw_login_msg)
            dialog.arguments = SingleButtonDialogFragmentArgs(message, null).toBundle()
            dialog.actionListener = object : SingleButtonDialogFragment.ActionListener {
                override fun onAction() {
                    pendingLogin = true
                    NavigationManager.toLogin(RegisterRedirection.SCRATCH_CARD)
                }
            }
            dialog.show(childFragmentManager, null)
        }
    }

    /**
     * Passes the code, the two arrow views and the code field to the shared binder together with
     * the view model.
     */
    fun bindDrawCode(code: String?) {
        val b = binding.layoutArc
        LuckyDrawViewBinder.bindLuckyDrawView(
            code,
            b.ivPrevious,
            b.ivNext,
            b.etDrawCode,
            drawViewModel,
        )
    }

    /**
     * Shows the remaining chance count in tvDrawCount using the app's text colour.
     */
    fun bindDrawCount(remaining: Int?) {
        val context = App.instance.applicationContext
        LuckyDrawViewBinder.showRemainingChances(
            context,
            remaining,
            binding.layoutArc.tvDrawCount,
            context.getColor(R.color.text_color)
        )
    }

    fun startBannerScroll() {
        // Banner data is the image of each displayable prize, with null images kept as null
        // entries so positions match the prize list.
        binding.bannerPrize.setDatas(drawViewModel.getDisplayablePrizes().map { it?.image })
        bannerIndex = 0
        scrollStep = 0
        // The runnable gets the main-thread handler and the start time so it can re-post itself
        // and measure elapsed time.
        val handler = Handler(Looper.getMainLooper())
        val startTime = System.currentTimeMillis()
        // Only the most recent runnable is kept, and onDestroyView removes only that one.
        // So a detail refresh's call stops the earlier one, which would poll a destroyed view.
        scrollRunnable?.let { it.handler.removeCallbacks(it) }
        scrollRunnable = null
        scrollRunnable = LayoutWaitRunnable(
            this,
            startTime,
            handler
        )
        handler.post(scrollRunnable!!)
    }

    /**
     * This screen hides the bottom bar.
     */
    override fun shouldShowBottomBar() = false

    override fun onBindActivity() {
        /** Prepare Views */
        binding.viewCircleProgress.setInvisible()

        /** Scratch Card Activity Detail */
        drawViewModel.activityDetail = argsLazy.value.detailResponse

        // Everything below reads drawViewModel.activityDetail, so the assignment above must come
        // first.
        applyBackground(binding.ivBg)
        loadHeaderImage(binding.ivHeader)

        binding.run {
            /** Prize Banner */
            val prizes = drawViewModel.getDisplayablePrizes()
            // The indicator count matches the number of displayable prizes.
            viewIndicator.setItemCount(prizes.size)
            bannerPrize.setAdapter(prizeAdapter, true)
                .addBannerLifecycleObserver(viewLifecycleOwner)
                .setBannerGalleryEffect(40, 20, 1f)
                .setIndicator(viewIndicator, false)
                .setOnBannerListener { _, _ -> }

            // Only the first prize is bound here; later pages reach the fragment through the
            // PrizePageChangeListener registered below.
            prizes.firstOrNull()?.let { prize ->
                if (drawViewModel.activityDetail?.isHideCountDown != true) bindPrizeProgress(prize)
            }

            bannerPrize.addOnPageChangeListener(PrizePageChangeListener(this@ScratchCardEventFragment))
            // Auto-looping every 5000 ms is enabled only when there is at least one prize.
            if (drawViewModel.getDisplayablePrizes().isNotEmpty()) {
                bannerPrize.isAutoLoop(true)
                bannerPrize.setLoopTime(5000L)
            } else {
                bannerPrize.isAutoLoop(false)
            }

            startBannerScroll()
        }

        /** Audio */
        bindAudioView(binding.viewAudio)

        /** Arc Background */
        binding.layoutArc.run {
            // Android 8.0 (API 26) is left without auto-sizing
            if (Build.VERSION.SDK_INT != 26) {
                // Text in tvDrawCount shrinks uniformly between 1 sp and 18 sp in 1 sp steps to
                // fit its bounds.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    this.tvDrawCount,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                )
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this.tvDrawCount, 1, 18, 1, TypedValue.COMPLEX_UNIT_SP
                )
            }
            arcBg.runWhenLaidOut(ScratchCardEventCallback(0, this, this@ScratchCardEventFragment))
        }

        /** Draw code and count */
        with(drawViewModel) {
            // Starts from the first valid draw code, or null when the view model reports none.
            currentDrawCode = if (hasValidDrawCodes()) {
                activityDetail?.validDrawCodeList?.get(0)
            } else null
            bindDrawCode(currentDrawCode)
        }

        /** Arc Button */
        binding.layoutArc.ivDrawButton.loadImage(
            drawViewModel.getConfigValue(LuckyDrawConfig.ScratchNowButtonImage),
        )

        /** Terms and Conditions */
        with(binding.layoutArc.tvTnc) {
            val fullText = App.instance.applicationContext.getString(R.string.scratch_card_tnc)
            val clickableText = App.instance.applicationContext.getString(R.string.scratch_card_tnc_clickable)
            val onClick = TncLinkAction(this@ScratchCardEventFragment, 1)

            // LinkMovementMethod is what lets the clickable spans receive taps.
            movementMethod = LinkMovementMethod.getInstance()
            // Each occurrence of the clickable text gets its own span, for example "Read T&C. T&C
            // apply" with "T&C" gives spans over 5–8 and 10–13; indexOf returning -1 ends the
            // loop.
            text = SpannableString(fullText).apply {
                var x = 0
                while (x != -1) {
                    x = toString().indexOf(clickableText, x)
                    if (x != -1) {
                        val link = ClickableLinkSpan(this@with, onClick)
                        setSpan(link, x, x + clickableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        x += clickableText.length
                    }
                }
            }
        }

        // Button text colours change only when the config defines ButtonTextColorCode.
        drawViewModel.getConfigValue(LuckyDrawConfig.ButtonTextColorCode)?.let { fontColor ->
            listOf(
                binding.layoutArc.btnHowToPlay,
                binding.layoutArc.btnMyPrize
            ).forEach {
                it.setHexTextColor(fontColor)
            }
        }

        setLicenseText(binding.layoutArc.tvLicenses)

        binding.svContainer.setOnScrollChangeListener(ScrollResetListener(this))

        /** Process pending login actions */
        if (pendingLogin && SessionState.isLoggedIn()) {
            // Clearing the flag first means the detail request fires once per completed login.
            pendingLogin = false
            drawViewModel.startLotteryDetailRequest(drawViewModel.activityDetail?.id)
        }

        // The preference holds a JSON list of event ids whose instruction dialog was already
        // shown.
        val eventId = drawViewModel.activityDetail?.id?.toString()
        val prefs = MemberSession.instructionListPreference.prefs
        val instructionListStr = prefs.getString("KEY_SCRATCH_CARD_EVENT_INSTRUCTION_LIST", null)
        @Suppress("UNCHECKED_CAST")
        val instructionList = (if (!instructionListStr.isNullOrEmpty()) {
            // A missing or empty string yields a new empty list, so the first visit to any event
            // counts as unseen.
            JsonHelper.fromJson(List::class.java, instructionListStr)
        } else null) as MutableList<String>? ?: mutableListOf()
        // The id is saved before the dialog opens, so it appears once per event even if dismissed
        // at once; a null event id shows nothing.
        if (eventId != null && !instructionList.contains(eventId)) {
            instructionList.add(eventId)
            val instructionListJson = Gson().toJson(instructionList)

            prefs.edit {
                putString("KEY_SCRATCH_CARD_EVENT_INSTRUCTION_LIST", instructionListJson)
            }
            ScratchCardInstructionDialog().show(childFragmentManager, null)
        }
    }

    override fun onInitialize() {
        with(binding.layoutArc) {
            // Each listener holds this fragment; the draw button's listener also gets the arc
            // layout binding.
            this.ivPrevious.setOnClickListener(EventInfoClickListener(this@ScratchCardEventFragment))
            this.ivNext.setOnClickListener(CopyDrawCodeClickListener(this@ScratchCardEventFragment))
            this.btnMyPrize.setOnClickListener(OpenPostGameClickListener(this@ScratchCardEventFragment))
            this.btnHowToPlay.setOnClickListener(OpenInstructionClickListener(this@ScratchCardEventFragment))
            this.ivDrawButton.setOnClickListener(
                ShowPrizeDialogClickListener(
                    this@ScratchCardEventFragment,
                    this
                )
            )
        }
    }

    override fun onDestroyView() {
        // Cancels the pending banner runnable so it cannot touch the view binding after the view
        // is gone.
        val runnable = scrollRunnable
        if (runnable != null) {
            runnable.handler.removeCallbacks(runnable)
        }
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Puts back the mode captured in onResume so other screens keep their own setting.
        savedSoftInputMode?.let { mode ->
            activity?.window?.setSoftInputMode(mode)
        }
    }

    override fun onResume() {
        super.onResume()
        // Saves the current mode before switching to ADJUST_PAN, which applies only while this
        // fragment is resumed.
        savedSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onSetupViews() {
        super.onSetupViews()

        /** Set fragment result listener */
        setFragmentResultListener("REQUEST_KEY_SCRATCH_CARD", RefreshLuckyDrawListener(this))

        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed;
        // detail updates go to ScratchCardResourcesCallback and code validation results to
        // ProductHighlightCallback.
        drawViewModel.detailWrapper.observable.observe(viewLifecycleOwner,
            ScratchCardResourcesCallback(this)::invoke
        )

        drawViewModel.validateCodeWrapper.observable.observe(viewLifecycleOwner,
            ProductHighlightCallback(this, 0)::invoke
        )
    }
}
