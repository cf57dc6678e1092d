/*
 * Runs the home screen. On binding, it shows any pending greeting-card response from
 * MemberSession, sets up pull-to-refresh, the content list and the banner link router, and then
 * requests the home page. onSetupViews subscribes to the view models' result streams and to
 * session state. Home results fill the adapter, while login, session expiry, a successful
 * extra-code redemption and a rising reload counter each start a new home request or refresh.
 * RefreshTask starts the Citi config fetch for banner links, and its result both redraws the list
 * and runs the conversion action.
 */
package com.pelnotro.loyalty.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.base.DialogConfirmListener
import app.base.JsonHelper
import app.ui.callbacks.HomeBackgroundMapper
import app.ui.callbacks.ToolbarRefreshTask
import app.callbacks.SingleButtonDialogFragmentArgs
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.Language
import com.pelnotro.loyalty.databinding.FragmentHomeBinding
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import app.ui.decoration.EdgeSpacingItemDecoration
import app.ui.helpers.applyRefreshColors
import app.ui.helpers.setupRecyclerView
import app.ui.helpers.showGreetingCards
import app.ui.helpers.viewBindingOf
import app.home.HomeContentAdapter
import app.download.LanguageStore
import app.download.LinkRouter
import app.download.MemberSession
import app.download.SessionState
import app.viewmodel.citiPointConversionConfigFetch
import app.viewmodel.CitiPointConversionConfigViewModel
import app.viewmodel.GiftListViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.instructionCoroutine
import app.ui.callbacks.CitiConversionAction
import app.ui.callbacks.HomeLoadObserver
import app.ui.callbacks.HomeRefreshListener
import app.ui.callbacks.InstructionDialogAction
import androidx.lifecycle.lifecycleScope
import app.viewmodel.InstructionViewModel
import app.viewmodel.RedeemExtraCodeViewModel

class HomeFragment : BaseFragment(R.layout.fragment_home) {

    val binding by viewBindingOf(FragmentHomeBinding::bind)

    val homeViewModel by viewModels<HomeViewModel>()
    val giftListViewModel by viewModels<GiftListViewModel>()
    val redeemExtraCodeViewModel by viewModels<RedeemExtraCodeViewModel>()
    val instructionViewModel by viewModels<InstructionViewModel>()
    val citiPointConversionConfigViewModel by viewModels<CitiPointConversionConfigViewModel>()
    /** The Citi config model under the name DeepLinkTask uses. */
    val detailViewModel get() = citiPointConversionConfigViewModel

    /**
     * Guards the single extra home request made on the first layout change of the refresh view.
     * Nothing in this class resets it, so later layout passes never request again.
     */
    var initialized = false
    /**
     * Lazy, so one adapter is built on first use and kept for the fragment's life. It shares
     * lifecycleScope and homeViewModel with the rest of the screen.
     */
    val fragmentContentAdapter by lazy { HomeContentAdapter(this, lifecycleScope, homeViewModel) }
    private var currentLightOSPosition = -1

    override fun onBindActivity() {
        val model = MemberSession.getGreetingCardResponse()
        // Only a response with state 100000 leads to a card or dialog. Any other state, or no
        // response, leaves the session values untouched.
        if (model != null && model.state == 100000) {
            // The fold puts a newline before every entry, so ["A","B"] becomes "\nA\nB", and a
            // null list gives "".
            val itemTitle: String =
                model.itemTitle?.fold("") { total, next -> "$total\n$next" }
                    ?: ""
            val itemTitle2: String =
                model.itemTitle_En?.fold("") { total, next -> "$total\n$next" }
                    ?: ""

            // The stored app language is kept as JSON under this key
            val language = LanguageStore.prefs?.getString("KEY_APP_LANGUAGE", null)
                ?.let { JsonHelper.fromJson(Language::class.java, it) }

            // Only Language.EN picks the _En message and titles. Any other language, or no stored
            // value (null), uses the default pair.
            val finalMessage =
                if (language == Language.EN) "${model.shareMessage_En}\n$itemTitle2" else "${model.shareMessage}\n$itemTitle"

            // With sharing enabled the cards are shown, otherwise the message goes into a
            // one-button dialog. Both branches clear the response so it is not shown a second
            // time.
            if (model.hasGreetingCardShare && MemberSession.getGreetingCardResponse() != null) {
                showGreetingCards(
                    requireActivity(),
                    requireActivity().supportFragmentManager,
                    model
                )
                MemberSession.setGreetingCardResponse(null)
            } else {
                val dialog = SingleButtonDialogFragment()
                dialog.arguments = SingleButtonDialogFragmentArgs(finalMessage, null).toBundle()
                dialog.actionListener = DialogConfirmListener()
                dialog.show(childFragmentManager, null)
                MemberSession.setGreetingCardResponse(null)
            }
            // The share transaction response is cleared only on this success path.
            MemberSession.setShareTransactionResponse(null)
        }
        this@HomeFragment.binding.swipeRefresh.applyRefreshColors()
        this@HomeFragment.binding.swipeRefresh.setOnRefreshListener(HomeRefreshListener(this))
        // Banner links of the home sections go through this fragment's router.
        homeViewModel.linkRouter = RefreshTask(this, context)

        this@HomeFragment.binding.rvHomeContent.setupRecyclerView(
            fragmentContentAdapter,
            decoration = listOf(
                EdgeSpacingItemDecoration(
                    EdgeSpacingItemDecoration.SpacingBuilder(requireContext(), 17, 0, null, 45, 28)
                ),
            )
        )
        // The instruction request runs only while neither the float icons nor the instruction have
        // been shown in this session.
        if (!MemberSession.hasShownFloatIcons && !MemberSession.instructionShown) {
            instructionViewModel.instructionWrapper.startRequest(::instructionCoroutine)
        }
        // This starts one request now, and the layout listener below adds one more on the first
        // layout.
        homeViewModel.startHomePageRequest()
        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        this@HomeFragment.binding.swipeRefresh.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (!initialized) {
                homeViewModel.startHomePageRequest()
                this@HomeFragment.initialized = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Whichever of this method and onBindActivity shows the cards first clears the response,
        // so the other one finds null. A response without sharing is left for onBindActivity's
        // dialog.
        val model = MemberSession.getGreetingCardResponse()
        if (model != null && model.hasGreetingCardShare) {
            showGreetingCards(
                requireContext(),
                requireActivity().supportFragmentManager,
                model
            )
            MemberSession.setGreetingCardResponse(null)
        }
    }

    override fun onSetupViews() {
        binding.viewAppToolbar.bindSecondaryState(screenState, viewLifecycleOwner)
        binding.viewAppToolbar.post(ToolbarRefreshTask(this))

        homeViewModel.homePageResponse.observable.observe(viewLifecycleOwner) { result ->
            this@HomeFragment.binding.swipeRefresh.isRefreshing = false
            handleResponse(result, homeViewModel.homePageResponse, action = {
                fragmentContentAdapter.setList(homeViewModel.buildHomePageData(result.response))
            })
        }
        instructionViewModel.instructionWrapper.observable.observe(viewLifecycleOwner) { response ->
            MemberSession.hasShownFloatIcons = response?.response?.state == 100000
            handleResponse(response, instructionViewModel.instructionWrapper, action = InstructionDialogAction(response, this))
        }
        SessionState.loggedInState.observe(viewLifecycleOwner) {
            if (it == true) {
                homeViewModel.startHomePageRequest()
            }
        }

        screenState.flag.observe(viewLifecycleOwner, HomeLoadObserver(this))

        SessionState.sessionExpiredState.observe(viewLifecycleOwner) { shouldRefresh ->
            if (shouldRefresh == true) {
                homeViewModel.startHomePageRequest()
            }
        }
        screenState.profile.observe(viewLifecycleOwner) {
            // Swipe is enabled only when profile is false. Both true and null disable it.
            binding.swipeRefresh.isEnabled = it?.not() ?: false
        }
        redeemExtraCodeViewModel.redeemExtraCodeApi.observable.observe(
            viewLifecycleOwner,
            Observer { result ->
                if (result?.response?.state == 100000) {
                    homeViewModel.startHomePageRequest()
                }
            }
        )
        citiPointConversionConfigViewModel.configApi.observable.observe(viewLifecycleOwner) { result ->
            if (result?.response?.state == 100000) {
                fragmentContentAdapter.notifyDataSetChanged()
            }
            // An active event opens the conversion, otherwise the event-ended dialog shows.
            handleResponse(result, citiPointConversionConfigViewModel.configApi, action = CitiConversionAction(result, this))
        }

        observeScaledImage(binding.backgroundImage, HomeBackgroundMapper())
        observeEvents(binding.viewAppToolbar)
        screenState.cartCountView.observe(viewLifecycleOwner) { fetchCartItems(it) }
    }

    /**
     * Starts at 0, so counts of 0 or below never reload.
     */
    private var lastReloadCount = 0

    /** Reloads the home page each time the shared reload counter rises above the last value seen. */
    private fun fetchCartItems(count: Int) {
        // For example, counts 1, 1, 3 reload on 1 and on 3 only, because a repeated or lower value
        // is ignored.
        if (count > lastReloadCount) {
            lastReloadCount = count
            homeViewModel.refresh()
        }
    }

    /**
     * Needs a non-null context, because context!! throws NullPointerException when the fragment is
     * not attached.
     */
    class RefreshTask(
        private val fragment: HomeFragment, context: Context?
    ) : LinkRouter(context!!) {

        override fun onCitiPointsRequested() {
            // The fetch result comes back through the configApi observer in onSetupViews.
            fragment.citiPointConversionConfigViewModel.configApi.startRequest(::citiPointConversionConfigFetch)
        }
    }


}
