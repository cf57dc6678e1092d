/*
 * Runs a lucky draw event screen: a paged prize carousel, the remaining draw chances, the current
 * draw code, license text, and buttons wired to navigation and draw actions. The event detail
 * comes from one of two places. It is either taken from the navigation arguments and copied into
 * the shared view model in onCreate, or requested by activity id in onBindActivity, with the
 * results handled by observers registered in onSetupViews. bindActivityDetail fills the views and
 * schedules a repeating timer task when the detail lists several prizes. onDestroyView cancels
 * that task and its timer.
 */
package com.pelnotro.loyalty.ui.fragment.event.luckydraw

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.citi.BackPressAction
import app.citi.StepTwoAction
import app.callbacks.DrateTecFragmentAction
import app.callbacks.SingleButtonDialogFragmentArgs
import app.download.LuckyDrawViewBinder
import app.download.SessionState
import app.luckydraw.LuckyDrawAutoScrollTask
import app.luckydraw.LuckyDrawDetailsAction
import app.luckydraw.LuckyDrawEventFragmentArgs
import app.luckydraw.LuckyDrawEventObserver
import app.luckydraw.LuckyDrawEventResourcesHandler
import app.luckydraw.LuckyDrawNavFragment
import app.luckydraw.LuckyDrawPageChangeCallback
import app.luckydraw.LuckyDrawPrimaryClickListener
import app.luckydraw.LuckyDrawRegisterDialogListener
import app.luckydraw.LuckyDrawSecondaryClickListener
import androidx.navigation.NavArgsLazy as LazyArgs
import app.ui.helpers.loadImage
import app.ui.helpers.pickByLanguage
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.views.firstChild
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.LotteryActivityDetailResponse
import com.pelnotro.loyalty.data.model.enumeration.AppToolbarEvent
import com.pelnotro.loyalty.data.model.enumeration.LuckyDrawConfig
import com.pelnotro.loyalty.databinding.FragmentLuckyDrawEventBinding
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import java.util.Timer
import kotlin.reflect.KProperty
import luckydraw.prize.ui.PrizeAdapter

class LuckyDrawEventFragment : LuckyDrawNavFragment(R.layout.fragment_lucky_draw_event) {
    val binding by viewBindingOf(FragmentLuckyDrawEventBinding::bind)
    val args by LazyArgs(LuckyDrawEventFragmentArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    @JvmField
    val prizeAdapter = PrizeAdapter()
    /**
     * True when the detail must be fetched. It is set from the arguments in onCreate and forced to
     * true after the first bind, so only the first view creation reuses the response that was
     * passed in.
     */
    var isDetailMissing = false

    var autoScrollTask: LuckyDrawAutoScrollTask? = null

    /**
     * Replaced each time a detail with several prizes is bound, and cancelled together with the
     * view.
     */
    private var autoScrollTimer: Timer? = null

    /**
     * Used as both the first delay and the period: the first run comes 5 s after scheduling, then
     * every 5 s.
     */
    val autoScrollIntervalMs = 5000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        isDetailMissing = args.detailResponse == null

        // The passed detail is stored before any view exists, so code that reads activityDetail
        // from the view model sees it.
        args.detailResponse?.let {
            luckyDrawViewModel.activityDetail = it
        }
    }

    override fun onInitialize(): Unit = with(binding) {
        ivPrevious.setOnClickListener(LuckyDrawPrimaryClickListener(this@LuckyDrawEventFragment))
        ivNext.setOnClickListener(LuckyDrawSecondaryClickListener(this@LuckyDrawEventFragment))
        btnStart.setOnClickAction(StepTwoAction(this@LuckyDrawEventFragment, 1))
        btnDetail.setOnClickAction(LuckyDrawDetailsAction(this@LuckyDrawEventFragment, 0))
        btnMyPrizes.setOnClickAction(DrateTecFragmentAction(this@LuckyDrawEventFragment, 2))
    }

    override fun onBindActivity(): Unit = with(binding) {
        viewAppToolbar.setEventAction(AppToolbarEvent.BACK, BackPressAction(this@LuckyDrawEventFragment, 1))

        viewPager.apply {
            offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            adapter = prizeAdapter

            // ViewPager2 hosts its pages in an inner RecyclerView
            (firstChild() as? RecyclerView)?.layoutManager?.isItemPrefetchEnabled = false

            registerOnPageChangeCallback(LuckyDrawPageChangeCallback(this@LuckyDrawEventFragment))
        }

        // A later view creation, or a missing detail, fetches by activityId instead of reusing the
        // argument.
        if (isDetailMissing) {
            luckyDrawViewModel.startLotteryDetailRequest(args.activityId)
        } else {
            bindActivityDetail(args.detailResponse)
            // Later view creations request the detail again
            isDetailMissing = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        autoScrollTask?.cancel()
        autoScrollTimer?.cancel()
        autoScrollTimer = null
    }

    override fun onSetupViews() {
        // Tying these observers to viewLifecycleOwner links them to the view's lifecycle rather
        // than the fragment's.
        luckyDrawViewModel.detailWrapper.getObservable().observe(viewLifecycleOwner, LuckyDrawEventResourcesHandler(this)::invoke)
        luckyDrawViewModel.doLotteryWrapper.getObservable().observe(viewLifecycleOwner, LuckyDrawEventObserver(this, 0))
    }

    override fun shouldShowBottomBar() = false

    fun applyDrawCode(drawCode: String?) = with(binding) {
        LuckyDrawViewBinder.bindLuckyDrawView(drawCode, ivPrevious, ivNext, etDrawCode, luckyDrawViewModel)
    }

    fun bindActivityDetail(response: LotteryActivityDetailResponse?) = with(binding) {
        // The container is shown even for a null response, but prizes and texts are bound only
        // when a response exists.
        svContainer.showIfNotVisible()
        if (response != null) {
            ivBgGif.loadImage(
                luckyDrawViewModel.getConfigValue(LuckyDrawConfig.BackgroundImage),
            )

            // Null entries and prizes whose isDisplayEffective is not true are dropped. A null
            // prizeList leaves the adapter's earlier prizes in place.
            response.prizeList?.filterNotNull()?.filter { it.isDisplayEffective == true }?.let(prizeAdapter::setPrizes)
            prizeAdapter.progressHidden = response.isHideCountDown == true

            indicatorViewPrize.setCount(prizeAdapter.prizes.size)
            LuckyDrawViewBinder.showRemainingChances(
                requireContext(),
                response.validDrawCodeList?.size,
                tvDrawCount,
                context?.getColor(R.color.sweet_corn) ?: -1,
            )

            // The first valid code becomes current. A null or empty list sets currentDrawCode to
            // null, which applyDrawCode then receives.
            luckyDrawViewModel.currentDrawCode = response.validDrawCodeList?.firstOrNull()
            applyDrawCode(luckyDrawViewModel.currentDrawCode)

            tvLicenses.text = pickByLanguage(
                luckyDrawViewModel.getConfigValue(LuckyDrawConfig.LicenseWordsEn),
                luckyDrawViewModel.getConfigValue(LuckyDrawConfig.LicenseWords),
            )
        }

        // The check uses the raw prizeList size, taken before filtering. For example, three prizes
        // with only one displayable still start the timer.
        if (response?.prizeList?.isNotEmpty() == true && response.prizeList.size > 1) {
            // The old task and timer are cancelled first, so a rebind never leaves two timers
            // running.
            autoScrollTask?.cancel()
            autoScrollTimer?.cancel()
            // A cancelled Timer cannot accept new tasks, so each scheduling creates a fresh one.
            val timer = Timer()
            autoScrollTimer = timer
            val task = LuckyDrawAutoScrollTask(this@LuckyDrawEventFragment)
            timer.schedule(
                task,
                autoScrollIntervalMs,
                autoScrollIntervalMs,
            )
            autoScrollTask = task
        }
    }

    /**
     * For a logged-in session the action runs at once. Otherwise a one-button dialog shows the
     * login message with a registration listener, and the action does not run.
     */
    fun requireLogin(action: () -> Unit) {
        return when (SessionState.isLoggedIn()) {
            true -> action()
            else -> SingleButtonDialogFragment().apply {
                arguments = SingleButtonDialogFragmentArgs(message = this@LuckyDrawEventFragment.getString(R.string.luckyDraw_login_msg), buttonText = null).toBundle()
                actionListener = LuckyDrawRegisterDialogListener()
            }.show(childFragmentManager, null)
        }
    }

    /** The Java helpers' name for the shared lucky draw view model. */
    val viewModel get() = luckyDrawViewModel

    companion object {
        /** The view-binding delegate's property, as the decompiled Java handlers read it. */
        @JvmField
        val properties: Array<KProperty<Any?>> = arrayOf(LuckyDrawEventFragment::binding)
    }
}

/** Lets the Java Function0 actions (which return Any) serve as click actions. */
private fun View.setOnClickAction(block: () -> Any?) = setOnClickAction { block() }
