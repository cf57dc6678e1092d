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
import app.ui.decoration.SpacingItemDecoration2
import app.ui.helpers.applyRefreshColors
import app.ui.helpers.setupRecyclerView
import app.ui.helpers.showGreetingCards
import app.ui.helpers.viewBindingOf
import app.home.HomeContentAdapter
import app.download.LanguageStore
import app.download.LinkRouter
import app.download.MemberSession
import app.download.SessionState
import app.viewmodel.CitiPointConversionConfigFetch
import app.viewmodel.CitiPointConversionConfigViewModel
import app.viewmodel.GiftListViewModel
import app.viewmodel.HomeViewModel
import app.viewmodel.InstructionCoroutine
import app.viewmodel.InstructionViewModel
import app.viewmodel.RedeemExtraCodeViewModel

class HomeFragment : BaseFragment(R.layout.fragment_home) {

    private val binding by viewBindingOf(FragmentHomeBinding::bind)

    private val homeViewModel by viewModels<HomeViewModel>()
    private val giftListViewModel by viewModels<GiftListViewModel>()
    private val redeemExtraCodeViewModel by viewModels<RedeemExtraCodeViewModel>()
    private val instructionViewModel by viewModels<InstructionViewModel>()
    private val citiPointConversionConfigViewModel by viewModels<CitiPointConversionConfigViewModel>()

    private var initialized = false
    private val fragmentContentAdapter by lazy { HomeContentAdapter() }
    private var currentLightOSPosition = -1

    override fun onBindActivity() {
        val model = MemberSession.getGreetingCardResponse()
        // This is the same state value the observers below require before acting on a response.
        if (model != null && model.state == 100000) {
            // Each title is prefixed with a newline, so ["A", "B"] gives "\nA\nB"; a null list
            // gives "".
            val itemTitle: String =
                model.itemTitle?.fold("") { total, next -> "$total\n$next" }
                    ?: ""
            val itemTitle2: String =
                model.itemTitle_En?.fold("") { total, next -> "$total\n$next" }
                    ?: ""

            // The stored app language is kept as JSON under this key
            val language = LanguageStore.preferences?.getString("KEY_APP_LANGUAGE", null)
                ?.let { JsonHelper.fromJson(Language::class.java, it) }

            // Only an English setting picks the _En fields. Any other or missing language uses the
            // default ones. With shareMessage "Hi" and titles ["A"] this yields "Hi\n\nA".
            val finalMessage =
                if (language == Language.EN) "${model.shareMessage_En}\n$itemTitle2" else "${model.shareMessage}\n$itemTitle"

            if (model.hasGreetingCardShare && MemberSession.getGreetingCardResponse() != null) {
                showGreetingCards(
                    requireActivity(),
                    requireActivity().supportFragmentManager,
                    model
                )
                // The response is cleared in both branches so the card or dialog is shown only
                // once.
                MemberSession.setGreetingCardResponse(null)
            } else {
                val dialog = SingleButtonDialogFragment()
                dialog.arguments = SingleButtonDialogFragmentArgs(8, finalMessage, null).toBundle()
                dialog.actionListener = DialogConfirmListener()
                dialog.show(childFragmentManager, null)
                MemberSession.setGreetingCardResponse(null)
            }
            // The share transaction response is cleared whenever a greeting response was handled,
            // whichever branch ran.
            MemberSession.setShareTransactionResponse(null)
        }
        this@HomeFragment.binding.swipeRefresh.applyRefreshColors()
        this@HomeFragment.binding.swipeRefresh.setOnRefreshListener {
            binding.viewAppToolbar.clearText()
            homeViewModel.startHomePageRequest()
        }

        this@HomeFragment.binding.rvHomeContent.setupRecyclerView(
            fragmentContentAdapter,
            listOf(
                SpacingItemDecoration2(
                    SpacingItemDecoration2.SpacingBuilder(requireContext(), 17, 0, null, 45, 28)
                ),
            ),
            2
        )
        // The observer of this request sets the flag only for a 100000 state, so a failed or null
        // response lets it run again next time.
        if (!MemberSession.hasShownFloatIcons) {
            instructionViewModel.instructionWrapper.startRequest(
                InstructionCoroutine(
                    1,
                    null
                )
            )
        }
        homeViewModel.startHomePageRequest()
        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        this@HomeFragment.binding.swipeRefresh.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (!initialized) {
                // This is a second home page request on the first layout pass. The flag keeps
                // later layout changes from repeating it.
                homeViewModel.startHomePageRequest()
                this@HomeFragment.initialized = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = MemberSession.getGreetingCardResponse()
        // onBindActivity checks the same session value, and whichever runs first clears it.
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
            fragmentContentAdapter.setData(result)
        }
        instructionViewModel.instructionWrapper.observable.observe(viewLifecycleOwner) { response ->
            MemberSession.hasShownFloatIcons = response?.state == 100000
        }
        SessionState.loggedInState.observe(viewLifecycleOwner) {
            if (it == true) {
                homeViewModel.startHomePageRequest()
            }
        }

        screenState.flag.observe(this, Observer { value ->
            updateLoadingState(value)
        })

        SessionState.sessionExpiredState.observe(viewLifecycleOwner) { shouldRefresh ->
            if (shouldRefresh == true) {
                homeViewModel.startHomePageRequest()
            }
        }
        screenState.profile.observe(viewLifecycleOwner) {
            // Pull-to-refresh is enabled only when profile is false. A null value disables it.
            binding.swipeRefresh.isEnabled = it?.not() ?: false
        }
        redeemExtraCodeViewModel.redeemExtraCodeApi.observable.observe(
            viewLifecycleOwner,
            Observer { result ->
                if (result?.state == 100000) {
                    homeViewModel.startHomePageRequest()
                }
            }
        )
        // Only a successful config fetch rebinds every row, because the adapter data itself is
        // unchanged.
        citiPointConversionConfigViewModel.configApi.observable.observe(this) { result ->
            if (result?.state == 100000) {
                fragmentContentAdapter.notifyDataSetChanged()
            }
        }

        observeScaledImage(binding.backgroundImage, HomeBackgroundMapper())
        observeEvents(binding.viewAppToolbar)
        screenState.cartCountView.observe(viewLifecycleOwner) { fetchCartItems() }
    }

    /**
     * A null context fails here with a NullPointerException.
     */
    class RefreshTask(
        private val fragment: HomeFragment, context: Context?
    ) : LinkRouter(context!!) {

        override fun onCitiPointsRequested() {
            // The result is handled by the configApi observer in onSetupViews.
            fragment.citiPointConversionConfigViewModel.configApi.startRequest(
                CitiPointConversionConfigFetch(1, null)
            )
        }
    }


}
