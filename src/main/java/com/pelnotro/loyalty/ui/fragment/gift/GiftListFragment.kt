/*
 * Shows gifts in three tabbed lists. Each list has its own adapter, RecyclerView and
 * swipe-to-refresh layout, and each is fed by a paged list from GiftListViewModel through an
 * observer object. A sharing mode switches the screen between browsing and picking gifts to share.
 * setSharingMode animates the visible cards, swaps the tab controls for the cancel button and
 * share bar, and resets the share counter when leaving the mode. It then posts a UI update once
 * the animation should be done. Adapters are created in onCreateView, wired to the views in
 * onBindActivity and connected to live data in onSetupViews, and that order has to hold because
 * the later steps use the adapters.
 */
package com.pelnotro.loyalty.ui.fragment.gift

import app.cart.checkout.ResultDispatcher
import app.gift.list.HomeGiftListAdapter
import app.gift.list.TabPagerAdapter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.download.LanguageStore
import app.download.SessionState
import app.base.JsonHelper
import app.base.ShareBaseFragment
import callbacks.FragmentClickAction
import app.ui.callbacks.FragmentRunAction
import app.ui.callbacks.MultiFragmentAction
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.databinding.FragmentGiftBinding
import app.binding.GiftCardDetailBinding
import app.ui.decoration.EdgeSpacingItemDecoration
import gift.AfterListObserver
import gift.BackgroundImageLoader
import gift.BeforeListObserver
import gift.CartCountCallback
import app.gift.GiftFragmentSupplier
import app.gift.GiftItemBinder
import gift.GiftItemListener
import app.gift.GiftListObserver
import gift.GiftRefreshListener
import app.gift.GiftTabSelectedHandler
import app.gift.GiftToolbarUpdater
import gift.InitialListObserver
import dratetec.DrateTecAdapterObserver as ListDataObserver
import gift.LoggedInObserver
import gift.SessionExpiredObserver
import gift.ShareStateObserver
import app.ui.helpers.TabSelectionListener
import app.ui.helpers.applyRefreshColors
import app.ui.helpers.fadeIn
import app.ui.helpers.fadeOut
import app.ui.helpers.getTabTextView
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setupTabsWithLayoutListener
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.ExceptionLogger
import runnables.UiUpdateRunnable
import app.viewmodel.GiftListViewModel

/**
 * Helper objects such as GiftItemListener and GiftRefreshListener take this fragment, so the
 * members they might call are public.
 */
class GiftListFragment : ShareBaseFragment(R.layout.fragment_gift) {
    /**
     * Binds to the fragment_gift layout passed to the base constructor, so it is usable only while
     * that view exists.
     */
    val binding: FragmentGiftBinding by viewBindingOf(FragmentGiftBinding::bind)
    val viewModel: GiftListViewModel by viewModels()

    /**
     * Lazy because getString needs an attached context. The index order matches selectedTab as
     * onResume uses it: 0 invalidates the initial list, 1 the after list and 2 the before list.
     */
    val tabTitles: List<String> by lazy {
        listOf(
            getString(R.string.gift_tab_able_redeem),
            getString(R.string.gift_tab_soon_to_expire),
            getString(R.string.gift_tab_waiting_for_more_points),
        )
    }

    private lateinit var pagerAdapter: TabPagerAdapter
    /**
     * A plain Java field that outlives view recreation; onResume reapplies it without animation
     * and updateRefreshEnabled reads it.
     */
    @JvmField
    var sharingMode: Boolean = false
    /**
     * Kept equal to the number shown on btnShare, because updateShareButton is the only writer
     * besides the reset in onResume.
     */
    var shareCount: Int = 0
    /**
     * Tab index from 0 to 2. onResume syncs it from the tab layout, and onBindActivity reselects
     * it.
     */
    var selectedTab = 0
    var previousTab: Int = -1
    private lateinit var giftListAdapter: HomeGiftListAdapter
    private lateinit var giftListAdapterExpiry: HomeGiftListAdapter
    private lateinit var giftListAdapterFav: HomeGiftListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed with the fragment as owner, not the view lifecycle, so it is registered once
        // per fragment instance and survives view recreation.
        SessionState.loggedInState.observe(this, LoggedInObserver(this))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Rebuilt on every view creation, so a recreated view never reuses adapters tied to an old
        // RecyclerView; all three share the view model's loadingState.
        giftListAdapter = HomeGiftListAdapter(viewModel.loadingState, this)
        giftListAdapterExpiry = HomeGiftListAdapter(viewModel.loadingState, this)
        giftListAdapterFav = HomeGiftListAdapter(viewModel.loadingState, this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        // The reset and list invalidation are skipped for exactly one resume while
        // contactPickPending is set; the flag is cleared so the next resume runs them again.
        if (!contactPickPending) {
            // Clears any pending share selection on return: both the count and the button text go
            // back to 0.
            shareCount = 0
            updateShareButton(0)
            // Only the current tab's list is invalidated, using the selectedTab from before the
            // sync below; for example, 1 reloads only the after list.
            if (selectedTab == 0) viewModel.invalidateInitial()
            if (selectedTab == 1) viewModel.invalidateAfter()
            if (selectedTab == 2) viewModel.invalidateBefore()
        } else {
            contactPickPending = false
        }
        super.onResume()


        // Reapplies the stored sharing flag with needAnimate false, so the views jump straight to
        // the right state. Any failure is logged and never rethrown.
        try {
            val i: Int = binding.layoutTab.tabLocator.getSelectedTabPosition()
            selectedTab = i

            setSharingMode(sharingMode, false)
        } catch (e: java.lang.Exception) {
            ExceptionLogger.getInstance().log(e)
        }
    }

    override fun onBindActivity() {
        pagerAdapter = TabPagerAdapter(this)
        binding.vpGift.adapter = pagerAdapter
        // Swiping is off, so pages change only through tab selection.
        binding.vpGift.isUserInputEnabled = false

        val tabLayout = binding.layoutTab.tabLocator
        tabLayout.removeAllTabs()
        // Language is stored as JSON; if prefs or the key is missing the result is null and the
        // font size is 14f, while only EN gets 12f.
        val language = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
            ?.let { it1 -> JsonHelper.fromJson(Language::class.java, it1) }
        val fontSize = if (language == Language.EN) 12f else 14f
        setupTabsWithLayoutListener(tabLayout, binding.vpGift, tabTitles, fontSize)

        tabLayout.addOnTabSelectedListener(TabSelectionListener(tabLayout, GiftTabSelectedHandler(this)))

        val firstTab = tabLayout.getTabAt(0)
        // Bolds the first tab's text at setup; later changes in the tab's look are left to
        // GiftTabSelectedHandler.
        firstTab?.let { tab ->
            val textView = tabLayout.getTabTextView(tab)
            textView.setTypeface(textView.typeface, Typeface.BOLD)
        }


        // Restores the last known tab after the tabs were rebuilt; an out-of-range index returns
        // null and nothing happens.
        binding.layoutTab.tabLocator.getTabAt(selectedTab)?.select()

        with(binding.viewGiftList) {
            adapter = giftListAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(createItemDecoration(this@GiftListFragment))
        }
        // Every list gets the same setup: vertical layout, a fresh spacing decoration, and a data
        // observer tied to its own RecyclerView.
        giftListAdapter.registerAdapterDataObserver(
            ListDataObserver(binding.viewGiftList)
        )

        with(binding.viewGiftListExpiry) {
            adapter = giftListAdapterExpiry

            layoutManager = LinearLayoutManager(context)
            addItemDecoration(createItemDecoration(this@GiftListFragment))

        }
        giftListAdapterExpiry.registerAdapterDataObserver(ListDataObserver(binding.viewGiftListExpiry))
        with(binding.viewGiftListFav) {
            adapter = giftListAdapterFav

            layoutManager = LinearLayoutManager(context)
            addItemDecoration(createItemDecoration(this@GiftListFragment))
        }
        giftListAdapterFav.registerAdapterDataObserver(ListDataObserver(binding.viewGiftListFav))

        // One listener instance serves all three adapters, so item events from any tab reach this
        // fragment the same way.
        val listener = GiftItemListener(this)
        giftListAdapter.listener = listener
        giftListAdapterExpiry.listener = listener
        giftListAdapterFav.listener = listener


        // Each control gets an action object with its own integer code, and the action calls back
        // into this fragment.
        binding.layoutTab.ivShare.setOnClickAction(FragmentClickAction(this, 2))
        binding.layoutTab.tvShare.setOnClickAction { FragmentRunAction(this, 1).invoke() }
        binding.layoutTab.tvCancel.setOnClickAction { MultiFragmentAction(1, this).invoke() }
        updateShareButton(0)
        // All three refresh layouts share the colors, and each gets its own GiftRefreshListener on
        // this fragment.
        listOf(
            binding.swipeRefresh, binding.swipeRefreshExpiry,binding.swipeRefreshFav
        ).forEach { swipeRefreshLayout ->

            swipeRefreshLayout.applyRefreshColors()
            swipeRefreshLayout.setOnRefreshListener(GiftRefreshListener(this))

        }
    }

    override fun onInitialize() {
        binding.btnShare.setOnClickAction { ResultDispatcher(1, this).invoke() }
    }

    override fun onSetupViews() {
        super.onSetupViews()
        // screenState is shared screen state; the toolbar binds to it with the view lifecycle so
        // it stops updating when the view is destroyed.
        val homeViewModel = screenState
        binding.viewAppToolbar.bindSecondaryState(homeViewModel, this.viewLifecycleOwner)

        // Posted so the toolbar update runs after the view has been laid out.
        binding.viewAppToolbar.post(GiftToolbarUpdater(this))

        viewModel.initialPagedList.observe(viewLifecycleOwner, InitialListObserver(this))

        viewModel.afterPagedList.observe(viewLifecycleOwner, AfterListObserver(this))
        viewModel.beforePagedList.observe(viewLifecycleOwner, BeforeListObserver(this))

        viewModel.favorApi.observable.observe(viewLifecycleOwner, GiftListObserver(this))
        shareViewModel.shareSuccess.observe(viewLifecycleOwner, ShareStateObserver(this))

        SessionState.sessionExpiredState.observe(viewLifecycleOwner, SessionExpiredObserver(this))
        observeScaledImage(binding.backgroundImage, BackgroundImageLoader())
        observeEvents(binding.viewAppToolbar)

        // Cart count updates reach CartCountCallback, built with code 0, through a plain Observer.
        val logCallback = CartCountCallback(0, this)
        homeViewModel.cartCountView.observe(
            this.viewLifecycleOwner,
            Observer(logCallback))
    }

    /**
     * Acts only when the list belongs to the tab on screen, so loads for other tabs never touch
     * the shared empty label. Example: with position 1 and selectedTab 1, an empty list shows
     * tvEmpty, while a null or non-empty list hides it.
     */
    fun updateEmptyState(position: Int, list: Collection<*>?) {
        if (selectedTab == position) {
            if (list != null && list.isEmpty()) {
                binding.tvEmpty.showIfNotVisible()
            }else{
                binding.tvEmpty.setGone()

            }
        }
    }



    /**
     * These getters throw if called before onCreateView, because the adapters are lateinit.
     */
    fun getGiftListAdapter(): HomeGiftListAdapter {
        return this.giftListAdapter
    }

    fun getGiftListAdapterExpiry(): HomeGiftListAdapter {
        return this.giftListAdapterExpiry
    }

    fun getGiftListAdapterFav(): HomeGiftListAdapter {
        return this.giftListAdapterFav
    }

    /**
     * Fills the gift_share format with i, so i = 3 shows 3 in the button text; it also stores i as
     * shareCount.
     */
    fun updateShareButton(i: Int) {
        this.shareCount = i
        val format = String.format(
            this.resources.getString(R.string.gift_share),
            Integer.valueOf(i)
        )
        this.binding.btnShare.setText(format)
    }

    /**
     * The duration is 300 ms when animated and 0 otherwise. Entering the mode animates only the
     * visible cards of all three lists through GiftItemBinder and swaps tabs and share icons for
     * cancel and the share bar. Leaving reverses the fades, expands the cards again and resets the
     * count to 0.
     */
    fun setSharingMode(sharing: Boolean, needAnimate: Boolean) {
        val animDuration: Long
        this.sharingMode = sharing
        if (sharing) {
            animDuration = (if (needAnimate) 300 else 0).toLong()
            animateVisibleItems(
                animDuration,
                giftListAdapter,
                binding.viewGiftList,
                GiftItemBinder(this, animDuration)
            )
            animateVisibleItems(
                animDuration,
                giftListAdapterExpiry,
                binding.viewGiftListExpiry,
                GiftItemBinder(this, animDuration)
            )
            animateVisibleItems(
                animDuration,
                giftListAdapterFav,
                binding.viewGiftListFav,
                GiftItemBinder(this, animDuration)
            )
            binding.layoutTab.tabLocator.fadeOut(animDuration)
            binding.layoutTab.ivShare.fadeOut(animDuration)
            binding.layoutTab.tvShare.fadeOut(animDuration)
            binding.layoutTab.tvCancel.fadeIn(animDuration)
            binding.flShare.fadeIn(animDuration)

        } else {
            animDuration = (if (needAnimate) 300 else 0).toLong()
            updateVisibleHolders(
                animDuration,
                this.giftListAdapter,
                this.binding.viewGiftList
            )
            updateVisibleHolders(
                animDuration,
                this.giftListAdapterExpiry,
                this.binding.viewGiftListExpiry
            )
            updateVisibleHolders(
                animDuration,
                this.giftListAdapterFav,
                this.binding.viewGiftListFav
            )
            binding.layoutTab.tabLocator.fadeIn(animDuration)
            binding.layoutTab.ivShare.fadeIn(animDuration)
            binding.layoutTab.tvShare.fadeIn(animDuration)
            binding.layoutTab.tvCancel.fadeOut(animDuration)
            binding.flShare.fadeOut(animDuration)
            updateShareButton(0)
        }
        // Waits 400 ms, the 300 ms duration plus 100, only when animated, and then runs
        // UiUpdateRunnable with code 2 on the UI thread. This is skipped if the activity is gone,
        // and cancelled with the fragment's lifecycle.
        this.lifecycleScope.launch {
            if (needAnimate) {

                delay(animDuration + 100)
            }
            this@GiftListFragment.activity?.runOnUiThread(
                UiUpdateRunnable(
                    2,
                    this@GiftListFragment
                )
            )
        }
    }

    /**
     * Pull-to-refresh is disabled on all lists while sharing; only viewGiftList gets its bottom
     * padding changed to match the mode.
     */
    fun updateRefreshEnabled() {
        binding.swipeRefresh.setEnabled(!sharingMode)
        binding.swipeRefreshExpiry.setEnabled(!sharingMode)
        binding.swipeRefreshFav.setEnabled(!sharingMode)

        setListBottomPadding(binding.viewGiftList, sharingMode)
    }

    /**
     * Lets the lists and the share controls follow the current sharing mode.
     */
    fun refreshList() {
        GiftFragmentSupplier(this, 0).invoke()
    }

    companion object {
        /**
         * A new decoration per list, built from the fragment's context; requireContext throws if
         * the fragment is detached.
         */
        private fun createItemDecoration(fragment: GiftListFragment): EdgeSpacingItemDecoration {
            return EdgeSpacingItemDecoration(
                EdgeSpacingItemDecoration.SpacingBuilder(
                    fragment.requireContext(), 0, 0, null, 45
                )
            )
        }

        /**
         * Walks every adapter position, but only positions currently laid out return a holder, so
         * off-screen items are skipped and bound later by the adapter.
         */
        private fun updateVisibleHolders(
            animDuration: Long,
            adapter: HomeGiftListAdapter,
            rv: RecyclerView
        ) {
            val listAdapter = adapter
            val recycler = rv
            val duration = animDuration
            val itemCount = listAdapter.itemCount
            var i = 0
            while (i < itemCount) {
                val holder = recycler.findViewHolderForAdapterPosition(i)
                if (holder != null) {
                    val cardBinding = GiftCardDetailBinding.bind(holder.itemView)
                    val binding = cardBinding
                    // The favorite icon is passed only for a logged-in session and is null
                    // otherwise.
                    expandCard(
                        duration,
                        binding.giftCard,
                        binding.checkboxLayout,
                        binding.quantityPicker,
                        binding.moreText,
                        if (SessionState.isLoggedIn()) binding.favoriteIcon else null
                    )
                }
                i++
            }
        }
    }

}
