/*
 * Shows stamp cards in three tabs (all, expiring soon, favourites), each with its own
 * RecyclerView, adapter and swipe-refresh layout fed by LiveData from DrateTecViewModel. Selecting
 * a tab invalidates that tab's list in the view model, and selectedTab decides which tab's updates
 * may change the empty text or handle a favourite response. sharingState reacts to login-state
 * changes: a redirect from home either reloads the stamps or sends the user to log in, and after
 * login it may resume the share flow. setSharingMode is the one switch for sharing mode: it
 * animates headers and cards, resets the share count when leaving, then updates pull-to-refresh
 * and padding once the animation has had time to finish.
 */
package com.pelnotro.loyalty.ui.fragment.dratetec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import app.base.ShareBaseFragment
import app.callbacks.DrateTecFragmentAction
import app.callbacks.SingleButtonDialogFragmentArgs
import app.download.LanguageStore
import app.download.NavigationManager
import app.download.SessionState
import app.gift.list.DrateTecListAdapter
import app.gift.list.TabPagerAdapter
import app.ui.callbacks.FragmentRefreshListener
import app.ui.decoration.EdgeSpacingItemDecoration
import app.ui.helpers.TabSelectionListener
import app.ui.helpers.applyRefreshColors
import app.ui.helpers.fadeIn
import app.ui.helpers.fadeOut
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setupTabsWithLayoutListener
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import app.viewmodel.DrateTecViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.DonationSharingState
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.databinding.FragmentDratetecBinding
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import app.binding.StampCardBinding
import dratetec.DrateTecAdapterObserver
import dratetec.DrateTecCardBackgroundMapper
import dratetec.DrateTecItemBinder
import dratetec.DrateTecListCallback
import dratetec.DrateTecListFragmentArgs
import dratetec.DrateTecListUpdateObserver
import dratetec.DrateTecPairAction
import dratetec.DrateTecRefreshAction
import dratetec.DrateTecSelectionListener
import dratetec.ToolbarRefresher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.ExceptionLogger

/**
 * Hook order matters: adapters are created in onCreateView, observers are registered in
 * onSetupViews, and lists, tabs and click handlers are wired in onBindActivity.
 */
class DrateTecListFragment : ShareBaseFragment(R.layout.fragment_dratetec) {

    val binding by viewBindingOf(FragmentDratetecBinding::bind)

    val viewModel by viewModels<DrateTecViewModel>()
    private val argsViewModel by navArgs<DrateTecListFragmentArgs>()
    private lateinit var pagerAdapter: TabPagerAdapter
    lateinit var stampListAdapter: DrateTecListAdapter
    private lateinit var stampListAdapterExpiry: DrateTecListAdapter
    lateinit var stampListAdapterFav: DrateTecListAdapter

    /**
     * True while cards can be selected for sharing; it is written only by setSharingMode, and
     * refreshSharingUi copies it to the adapters.
     */
    @JvmField
    var sharingMode = false

    /**
     * Number of cards picked for sharing; updateShareButton keeps it in step with the button
     * label, and the login observer resumes sharing only when it is above zero.
     */
    var shareCount = 0

    /**
     * Position of the current tab (0 all, 1 expiry, 2 favourites); it starts at 0, so the first
     * tab is selected on first bind.
     */
    @JvmField
    var selectedTab = 0

    var initialTab = -1

    /**
     * Drives the login flow in onCreate: None ignores login changes, RedirectFromHome waits for a
     * login, and TriggerShareAfterLogin is handled once and then set back to None.
     */
    @JvmField
    var sharingState: DonationSharingState = DonationSharingState.None

    /**
     * Loaded lazily because getString needs an attached context; the list order must match the
     * positions 0, 1 and 2 used by the tab handler.
     */
    val tabTitles by lazy {
        listOf(
            getString(R.string.EStamps_TabTitle_All),
            getString(R.string.EStamps_TabTitle_ExpirySoon),
            getString(R.string.EStamps_TabTitle_Favorites),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An entry from home in sharing mode starts the login-driven flow below.
        if (argsViewModel.sharingMode) {
            sharingState = DonationSharingState.RedirectFromHome
        }

        // The observer is tied to the fragment, not the view, so it keeps running while the view
        // is destroyed; LiveData also delivers the current login value when the fragment becomes
        // active.
        SessionState.loggedInState.observe(this) { isLoggedIn ->
            when (sharingState) {
                is DonationSharingState.None -> {
                }

                is DonationSharingState.TriggerShareAfterLogin -> {
                    // Sharing resumes only if the fragment is still attached and at least one card
                    // was picked before the login.
                    if (isLoggedIn) {
                        if (isAdded &&
                            shareCount > 0
                        ) {
                            onClickShare()
                        }
                    } else {
                        if (isAdded) {
                            // When the prompt closes, the saved tab is selected again and sharing
                            // mode is left, so the list is not stuck in selection mode.
                            showLogin {
                                if (!isLoggedIn) {
                                    binding.layoutTab.tabLocator.getTabAt(selectedTab)?.select()
                                    setSharingMode(false, true)
                                }
                            }
                        }
                    }
                    // Reset in both cases so one login change resumes sharing at most once.
                    sharingState = DonationSharingState.None
                }

                is DonationSharingState.RedirectFromHome -> {
                    // The state stays RedirectFromHome while logged in, so each later login
                    // emission outside sharing mode reloads the full list again.
                    if (!sharingMode) {
                        if (isLoggedIn) {
                            retryToFetchStamp()
                        } else {
                            NavigationManager.toDefaultLogin()
                            // The next login emission goes to the TriggerShareAfterLogin branch
                            // above.
                            sharingState = DonationSharingState.TriggerShareAfterLogin
                        }
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // All three adapters get the same loadingState object and this fragment, so one write to
        // loadingState reaches every tab.
        stampListAdapter = DrateTecListAdapter(viewModel.loadingState, this)
        stampListAdapterExpiry = DrateTecListAdapter(viewModel.loadingState, this)
        stampListAdapterFav = DrateTecListAdapter(viewModel.loadingState, this)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the tab actually shown and reapplies the current mode with no animation, so
        // cards and headers match sharingMode after the fragment comes back; any exception is
        // logged, not rethrown.
        try {
            selectedTab = binding.layoutTab.tabLocator.selectedTabPosition
            setSharingMode(sharingMode, false)
        } catch (e: Exception) {
            ExceptionLogger.getInstance().log(e)
        }
    }

    override fun onSetupViews() {
        super.onSetupViews()
        binding.viewAppToolbar.bindSecondaryState(
            screenState, viewLifecycleOwner
        )
        binding.viewAppToolbar.post(ToolbarRefresher(this))

        // The observers below use viewLifecycleOwner, so they are removed when the view is
        // destroyed and are not stacked up when it is rebuilt.
        viewModel.pagedList.observe(viewLifecycleOwner) { pagedList ->
            stampListAdapter.submitList(pagedList)
            // Only changes the empty text if tab 0 is the one shown.
            updateEmptyState(0, pagedList)
        }
        // favoriteList is the list sorted by expiry date (tab 1); usableList below holds the
        // favourites (tab 2).
        viewModel.favoriteList.observe(viewLifecycleOwner) { pagedList ->
            stampListAdapterExpiry.submitList(pagedList)
            updateEmptyState(1, pagedList)
        }
        viewModel.usableList.observe(viewLifecycleOwner, DrateTecListUpdateObserver(this))
        // The response is handled only while tab 2 is selected. On other tabs it is left
        // unhandled, and the favourites list is not reloaded from it.
        viewModel.favorWrapper.observable.observe(viewLifecycleOwner) { e ->
            if (this.selectedTab == 2) {
                // After handling, the favourites list is invalidated so it reloads.
                handleResponse(e, viewModel.favorWrapper, action = { viewModel.invalidateUsable() })
            }
        }
        shareViewModel.shareSuccess.observe(viewLifecycleOwner) {
            // A successful share leaves sharing mode with animation, which also resets the count
            // to 0.
            if (it) {
                setSharingMode(false, true)
            }
        }
        SessionState.sessionExpiredState.observe(viewLifecycleOwner) { isExpired ->
            if (!isExpired && this.sharingMode) {
                setSharingMode(false, true)
            }
        }
        SessionState.loggedInOnce.observe(viewLifecycleOwner) { loggedInOnce ->
            if (loggedInOnce != false) {
                this.shareCount = 0
                this.updateShareButton(0)
            }
        }
        observeScaledImage(binding.backgroundImage, DrateTecCardBackgroundMapper())
        observeEvents(binding.viewAppToolbar)

        val cartCountCallback = DrateTecListCallback(this, 0)
        screenState.cartCountView.observe(viewLifecycleOwner) { cartCountCallback(it) }
    }


    /**
     * Updates from tabs not on screen are ignored: with selectedTab 1, an empty list for position
     * 0 changes nothing. A null list counts as not empty, so it hides the empty text.
     */
    fun updateEmptyState(position: Int, list: Collection<*>?) {
        if (this.selectedTab == position) {
            if (list?.isEmpty() == true) {
                binding.tvEmpty.showIfNotVisible()
            } else {
                binding.tvEmpty.setGone()
            }
        }
    }

    override fun onInitialize() {
        binding.btnShare.setOnClickAction {
            onClickShare()
        }
    }

    override fun onBindActivity() {
        this.pagerAdapter = TabPagerAdapter(this)
        binding.vpStamp.adapter = pagerAdapter
        // Swiping is off, so pages change only through tab selection.
        binding.vpStamp.isUserInputEnabled = false
        binding.layoutTab.tabLocator.removeAllTabs()
        val appLanguage = LanguageStore.getLanguage()
        val tabLayout = binding.layoutTab.tabLocator
        // The value passed to the tab setup depends on the app language: 12f for EN, 14f for any
        // other.
        val numTabs = if (appLanguage == Language.EN) 12f else 14f
        setupTabsWithLayoutListener(
            tabLayout,
            binding.vpStamp,
            tabTitles,
            numTabs
        )
        // Switching tabs always leaves sharing mode first, then stores the new position and
        // invalidates only that tab's list; positions outside 0..2 only change selectedTab.
        val onTabSelected = { tab: TabLayout.Tab ->
            setSharingMode(false, true)
            selectedTab = tab.position
            when (tab.position) {
                0 -> {
                    viewModel.invalidateAll()
                }

                1 -> {
                    viewModel.invalidateFavorites()
                }

                2 -> {
                    viewModel.invalidateUsable()
                }

                else -> {
                }
            }
        }
        tabLayout.addOnTabSelectedListener(
            TabSelectionListener(tabLayout, onTabSelected)
        )
        // Restores the saved tab; an out-of-range position gives null and selects nothing.
        tabLayout.getTabAt(this.selectedTab)?.select()

        this.apply {
            binding.viewDratetecList.apply {
                adapter = this@DrateTecListFragment.stampListAdapter
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                addItemDecoration(createItemDecoration(this@DrateTecListFragment))
                stampListAdapter.registerAdapterDataObserver(
                    DrateTecAdapterObserver(this)
                )
            }

            binding.viewDratetecListExpiry.apply {
                adapter = this@DrateTecListFragment.stampListAdapterExpiry
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                addItemDecoration(createItemDecoration(this@DrateTecListFragment))
                stampListAdapterExpiry.registerAdapterDataObserver(
                    DrateTecAdapterObserver(this)
                )
            }

            binding.viewDratetecListFav.apply {
                adapter = this@DrateTecListFragment.stampListAdapterFav
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                addItemDecoration(createItemDecoration(this@DrateTecListFragment))
                stampListAdapterFav.registerAdapterDataObserver(
                    DrateTecAdapterObserver(this)
                )
            }

            // One listener instance serves all three adapters.
            val selectionListener = DrateTecSelectionListener(this)

            stampListAdapter.actionListener = selectionListener
            stampListAdapterExpiry.actionListener = selectionListener
            stampListAdapterFav.actionListener = selectionListener

            binding.layoutTab.ivShare.setOnClickAction {
                shareToFriend()
            }
            binding.layoutTab.tvShare.setOnClickAction {
                shareToFriend()
            }
            binding.layoutTab.tvCancel.setOnClickAction {
                dismissGiftingShare()
            }
            this.updateShareButton(0)
            val listOf = listOf(
                binding.swipeRefresh,
                binding.swipeRefreshExpiry,
                binding.swipeRefreshFav
            )
            // Each layout gets its own FragmentRefreshListener, built with this fragment and 1.
            for (swipeRefreshLayout in listOf) {
                swipeRefreshLayout.applyRefreshColors()
                swipeRefreshLayout.setOnRefreshListener(
                    FragmentRefreshListener(this, 1)
                )
            }
            // Same redirect check as the login observer: if not logged in, go to login and wait
            // for the login emission to resume sharing; if logged in, nothing more is done here.
            if (this.sharingState is DonationSharingState.RedirectFromHome && !this.sharingMode) {
                if (SessionState.isLoggedIn()) {
                    return@apply
                } else {
                    NavigationManager.toDefaultLogin()
                    this.sharingState = DonationSharingState.TriggerShareAfterLogin
                }
            }
        }
    }


    /**
     * The count is stored before formatting, so the label and shareCount never differ; a count of
     * 3 formats R.string.stamp_share with 3.
     */
    fun updateShareButton(count: Int) {
        shareCount = count
        binding.btnShare.text = String.format(resources.getString(R.string.stamp_share), shareCount)
    }

    fun setSharingMode(enabled: Boolean, animate: Boolean) {
        // Animations take 300 ms, or run at once (0 ms) when animate is false, as in onResume.
        val duration = if (animate) 300L else 0L
        sharingMode = enabled

        // Entering sharing mode hides the tabs and share icons and shows the cancel text and share
        // bar; leaving does the reverse and resets the count to 0.
        if (enabled) {
            animateVisibleItems(duration, stampListAdapter, binding.viewDratetecList, DrateTecItemBinder(this, duration))
            animateVisibleItems(duration, stampListAdapterExpiry, binding.viewDratetecListExpiry, DrateTecItemBinder(this, duration))
            animateVisibleItems(duration, stampListAdapterFav, binding.viewDratetecListFav, DrateTecItemBinder(this, duration))

            binding.layoutTab.tabLocator.fadeOut(duration)
            binding.layoutTab.ivShare.fadeOut(duration)
            binding.layoutTab.tvShare.fadeOut(duration)
            binding.layoutTab.tvCancel.fadeIn(duration)
            binding.flShare.fadeIn(duration)
        } else {
            applyItemAnimation(duration, stampListAdapter, binding.viewDratetecList)
            applyItemAnimation(duration, stampListAdapterExpiry, binding.viewDratetecListExpiry)
            applyItemAnimation(duration, stampListAdapterFav, binding.viewDratetecListFav)

            binding.layoutTab.tabLocator.fadeIn(duration)
            binding.layoutTab.ivShare.fadeIn(duration)
            binding.layoutTab.tvShare.fadeIn(duration)
            binding.layoutTab.tvCancel.fadeOut(duration)
            binding.flShare.fadeOut(duration)
            updateShareButton(0)
        }

        // With animation the wait is 300 + 100 = 400 ms before updating refresh and padding; the
        // coroutine stops with the fragment's lifecycle, and nothing runs if the activity is
        // already gone.
        lifecycleScope.launch {
            if (animate) {
                delay(duration + 100)
            }
            activity?.runOnUiThread { updateSharingUi() }
        }
    }

    /**
     * Pull-to-refresh is off on all three tabs while sharing mode is on.
     */
    private fun updateSharingUi() {
        binding.swipeRefresh.isEnabled = !sharingMode
        binding.swipeRefreshExpiry.isEnabled = !sharingMode
        binding.swipeRefreshFav.isEnabled = !sharingMode

        setListBottomPadding(binding.viewDratetecList, sharingMode)
    }

    /**
     * The adapters read viewModel.loadingState as the sharing flag of every card, so it follows
     * sharingMode after each toggle.
     */
    fun refreshSharingUi() {
        // Only the value is set here; each adapter reads it through the shared loadingState.
        viewModel.loadingState.value = sharingMode
    }

    private fun onClickShare() {
        DrateTecFragmentAction(this, 1).invoke()
    }

    private fun shareToFriend() {
        DrateTecRefreshAction(this).invoke()
    }

    private fun dismissGiftingShare() {
        DrateTecPairAction(this, 0).invoke()
    }

    private fun retryToFetchStamp() {
        // Reloads the tab 0 list only.
        viewModel.invalidateAll()
    }

    /**
     * Asks the user to log in; onDismiss runs whenever the dialog closes, whether or not the user
     * went on to the login screen.
     */
    private fun showLogin(onDismiss: () -> Unit) {
        // The dialog is shown through childFragmentManager, so it belongs to this fragment.
        SingleButtonDialogFragment().apply {
            arguments = SingleButtonDialogFragmentArgs(getString(R.string.luckyDraw_login_msg), null).toBundle()
            actionListener = object : SingleButtonDialogFragment.ActionListener {
                override fun onAction() {
                    NavigationManager.toDefaultLogin()
                }
            }
            dismissListener = object : SingleButtonDialogFragment.DismissListener {
                override fun onDismiss() {
                    onDismiss()
                }
            }
        }.show(childFragmentManager, null)
    }

    companion object {
        /**
         * Only positions with a bound view holder are changed; findViewHolderForAdapterPosition
         * returns null for off-screen items, which are skipped. The favourite icon is passed only
         * when logged in, otherwise null.
         */
        private fun applyItemAnimation(duration: Long, adapter: DrateTecListAdapter, list: RecyclerView) {
            for (i in 0 until adapter.itemCount) {
                list.findViewHolderForAdapterPosition(i)?.let { vh ->
                    val b = StampCardBinding.bind(vh.itemView)
                    expandCard(
                        duration,
                        b.cardStamp,
                        b.rlCheckbox,
                        b.numberPicker,
                        b.tvMore,
                        if (SessionState.isLoggedIn()) b.ivMyFav else null
                    )
                }
            }
        }
        /**
         * Builds a new decoration from the fragment's context on each call; requireContext throws
         * if the fragment is not attached.
         */
        private fun createItemDecoration(fragment: DrateTecListFragment): EdgeSpacingItemDecoration {
            val context = fragment.requireContext()
            val builder = EdgeSpacingItemDecoration.SpacingBuilder(context, 0, 0, null, 35, 30)
            return EdgeSpacingItemDecoration(builder)
        }
    }
}
