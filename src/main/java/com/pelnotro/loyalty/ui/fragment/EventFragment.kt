/*
 * Shows a paged list of events with a toolbar back button and pull-to-refresh, and routes a tapped
 * event to a destination based on its activity kind. onBindActivity wires up the recycler, the
 * click handler, the toolbar and the refresh listener. onSetupViews registers observers, tied to
 * the view lifecycle, for the paged list, session expiry, lottery detail results and redemption
 * info. onEventSelected either starts a request on one of the two request view models, whose
 * results reach those observers, or navigates straight away.
 */
package com.pelnotro.loyalty.ui.fragment

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.EventListAdapter
import app.base.BaseFragment
import app.base.ContentHolder
import com.pelnotro.loyalty.databinding.FragmentEventBinding
import app.download.NavigationManager
import app.download.SessionState
import app.lottery.LuckyDrawEventBaseViewModel as LuckyDrawEventViewModel
import app.paging.EventDiffCallback
import app.ui.callbacks.EventBackgroundMapper
import app.ui.callbacks.FragmentLiveDataObserver
import app.ui.callbacks.FragmentRefreshListener
import app.ui.callbacks.ItemClickHandler
import app.ui.callbacks.ListDataObserver
import app.ui.callbacks.ObserverCallback
import app.ui.callbacks.ResultHandler
import app.ui.decoration.DefaultGridDecoration
import app.ui.helpers.applyRefreshColors
import app.ui.helpers.viewBindingOf
import app.viewmodel.EventViewModel
import app.viewmodel.fetchRedemptionActivityInfo
import app.viewmodel.RedemptionInfoViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.model.EventModel
import com.pelnotro.loyalty.data.model.enumeration.ActivityKind
import com.pelnotro.loyalty.data.model.enumeration.ToolbarType

class EventFragment : BaseFragment(R.layout.fragment_event) {
    /**
     * Bound from the fragment's inflated view, so it is only usable between view creation and view
     * destruction.
     */
    val binding by viewBindingOf(FragmentEventBinding::bind)

    // Arguments passed to this screen; replaced from the bundle on resume.
    var args = EventFragmentArgs(0)
    
    /**
     * ViewModel
     */
    val stateViewModel by viewModels<EventViewModel>()

    /** The same view model, under the name the event list callbacks use. */
    val eventState: EventViewModel get() = stateViewModel

    /**
     * View Model to request redemption detail activity info.
     */
    val requestViewModel by viewModels<RedemptionInfoViewModel>()

    /**
     * ViewModel for lucky draw event details.
     */
    val eventViewModel by viewModels<LuckyDrawEventViewModel>()

    /**
     * Adapter
     */
    val adapter = EventListAdapter(EventDiffCallback())

    override fun onBindActivity() {
        with(binding.viewEventList) {
            adapter = this@EventFragment.adapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(DefaultGridDecoration())
        }

        // The same handler instance is wrapped in a ContentHolder and set as the adapter's item
        // click listener.
        val clickHandler = ItemClickHandler(this)
        adapter.itemClickListener = ContentHolder(clickHandler)

        // The toolbar is reset before buttons are added, so rebinding the view does not stack a
        // second back button.
        with(binding.viewAppToolbar) {
            // Clear
            resetLayout()

            // Setup toolbar.
            addButtons(
                this.binding.buttonContainer, listOf(
                    ToolbarType.Back.Back to backButtonMapper
                )
            )
        }

        binding.swipeRefresh.applyRefreshColors()
        binding.swipeRefresh.setOnRefreshListener(
            FragmentRefreshListener(this, 0)
        )
        // Invalidates the current paged source, if one exists, so the list reloads each time the
        // views are bound.
        stateViewModel.dataSourceFactory.pagedList?.invalidate()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Clearing the bundle means a later onResume finds no keys, and args keeps whatever value
        // it already holds.
        arguments?.clear()
    }

    override fun onResume() {
        super.onResume()

        // Arguments are read on every resume rather than once, so any bundle present at that time
        // replaces args.
        arguments?.let {
            args = EventFragmentArgs.fromBundle(it)
        }
    }

    override fun onSetupViews() {
        // All observers use viewLifecycleOwner, so they detach when the view is destroyed and are
        // not duplicated after it is recreated.
        stateViewModel.pagedList.observe(viewLifecycleOwner, ListDataObserver(this, 0))

        SessionState.sessionExpiredState.observe(viewLifecycleOwner, FragmentLiveDataObserver(this, 0))

        // Lottery detail results requested in onEventSelected arrive here through the
        // eventViewModel wrapper.
        eventViewModel.detailWrapper.observable.observe(
            viewLifecycleOwner, Observer<Any?>(ResultHandler(this, 0)::invoke)
        )
        requestViewModel.activityInfoWrapper.observable.observe(
            viewLifecycleOwner, ObserverCallback(this, 0)
        )

        observeScaledImage(binding.backgroundImage, EventBackgroundMapper())
        observeEvents(binding.viewAppToolbar)
    }

    /**
     * Launch web url
     *
     * @param url
     */
    fun openUrl(url: String?) {
        // A null url makes both contains checks false, so it falls through to
        // navigateToWebEvent(null). A url containing "WebGame" opens the external browser when
        // logged out and the in-app web view when logged in.
        if (url?.contains(other = "webgame", ignoreCase = true) == true && !SessionState.isLoggedIn()) {
            try {
                val defaultBrowser = Intent(Intent.ACTION_VIEW, Uri.parse(url))

                requireContext().startActivity(defaultBrowser)
            } catch (e: java.lang.Exception) {
                // If startActivity throws, for example because no app handles the intent, the
                // stack trace is printed and nothing opens.
                e.printStackTrace()
            }
        } else if (url?.contains(other = "webgame", ignoreCase = true) == true && SessionState.isLoggedIn()) {
            NavigationManager.toWebView(url)
        } else {
            NavigationManager.navigateToWebEvent(url)
        }
    }

    /**
     * Handle event item click.
     *
     * @param eventItem
     */
    fun onEventSelected(eventItem: EventModel?) {
        // Matches on the raw value of each ActivityKind. A null item, a null kind or an unlisted
        // kind falls through with no action.
        when(eventItem?.activityKind) {
            ActivityKind.LuckyStarLottery.value,
            ActivityKind.ScratchCardLuckyDraw.value -> {
                // The ID is passed as is and may be null, whereas the Kakao branch below replaces
                // a null ID with 0.
                eventViewModel.startLotteryDetailRequest(eventItem?.ID)
            }

            ActivityKind.Kakao.value -> {
                requestViewModel.activityInfoWrapper.startRequest {
                    fetchRedemptionActivityInfo(eventItem?.ID ?: 0)
                }
            }

            // The "activityId" entry in the bundle holds null if the item has no ID.
            ActivityKind.ElvaTo.value -> findNavController().navigate(
                R.id.action_frag_event_to_nested_nav_event_pre_order, bundleOf("activityId" to eventItem?.ID)
            )

            ActivityKind.EGifting.value -> findNavController().navigate(R.id.nested_nav_event_egifting)

            ActivityKind.WebEvent.value -> {
                // Open the event url.
                openUrl(url = eventItem?.webPageEventUrl)
            }
        }
    }
}
