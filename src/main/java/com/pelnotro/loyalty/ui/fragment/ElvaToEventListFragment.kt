/*
 * Shows a vertical list of events and sends a tapped or externally selected event to the page for
 * its kind. The list is reloaded on the first load, whenever the shared event state changes and
 * whenever the main view model asks for a refresh. The ElvaTo route uses the navigation arguments
 * that onResume copies into eventArgs, so those arguments must be read before a tap is handled.
 * The EGifting route runs EGiftingTask on a one-shot Timer thread, while the ElvaTo navigation is
 * posted back to the UI thread.
 */
package com.pelnotro.loyalty.ui.fragment

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.elvato.EGiftingTask
import com.pelnotro.loyalty.ui.fragment.event.preorder.PreOrderEventFragmentArgs as EventNavArgs
import app.ui.elvato.ElvaToEventViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.ElvaToEventListResponse
import com.pelnotro.loyalty.data.model.enumeration.ActivityKind
import com.pelnotro.loyalty.databinding.FragmentEventBinding
import app.ui.elvato.EventManager
import app.ui.decoration.SpacingItemDecoration
import app.ui.helpers.viewBindingOf as createBindingDelegate
import app.ui.helpers.applyRefreshColors as setupSwipeRefresh
import app.ui.elvato.ElvaToEventAdapter as EventListAdapter
import java.util.Timer
import java.util.TimerTask
import app.base.BaseFragment

/**
 * Uses the fragment_event layout; the toolbar, profile card and festive background come from
 * BaseFragment helpers.
 */
class ElvaToEventListFragment : BaseFragment(R.layout.fragment_event) {
    val binding: FragmentEventBinding by createBindingDelegate(
        FragmentEventBinding::bind
    )

    val viewModel: ElvaToEventViewModel by viewModels()

    val adapter: EventListAdapter = EventListAdapter(2)

    /**
     * Starts with default arguments and is replaced on each onResume, so a tap before the first
     * resume uses the defaults.
     */
    var eventArgs: EventNavArgs = EventNavArgs();

    override fun initViews() {
        binding.viewAppToolbar.setup(mainViewModel, this)
        binding.viewEventList.apply {
            this.adapter = this@ElvaToEventListFragment.adapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(SpacingItemDecoration(SpacingItemDecoration.SpacingConfig(context, 1, 15, true)))
        }
        // Routes taps the same way EventManager.selectedEvent does in observeData.
        adapter.onItemClick = { selectedElement ->
            redirectToEventPage(selectedElement)
        }
        setupProfileCard(
            binding.viewProfileCard
        )

        binding.swipeRefresh.setupSwipeRefresh()
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
        }
        binding.viewAppToolbar.setTrailingVisible(EventManager.isTrailingVisible())
        // Starts the first load, whose result reaches the adapter through the events observer in
        // observeData.
        viewModel.loadEvents()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the bundle, so the values passed in are not read again by later onResume calls.
        arguments?.clear()
    }

    override fun observeData() {
        binding.viewAppToolbar.setup(mainViewModel, this)
        // Every emission reloads the whole list; the emitted value itself is ignored.
        EventManager.eventState.observe(viewLifecycleOwner) {
            viewModel.loadEvents()
        }
        EventManager.selectedEvent.observe(viewLifecycleOwner) {
            redirectToEventPage(it)
        }
        mainViewModel.refreshEvent.observe(viewLifecycleOwner) {
            viewModel.loadEvents()
        }

        viewModel.events.observable.observe(viewLifecycleOwner) {
            // Replaces the adapter's contents with each new list.
            adapter.setList(it)
        }

        setupFestiveBackground(
            binding.backgroundImage,
            binding.viewAppToolbar,
            {
                // Takes the ElvaTo background from whatever the helper passes in; a null input
                // gives no background.
                it?.elvaToEventBackground
            }
        )
    }

    /**
     * A null event, or any activityKind other than ElvaTo or EGifting, leaves the screen where
     * it is.
     */
    fun redirectToEventPage(event: ElvaToEventListResponse.Event?) {
        event?.let { model ->
            if (model.activityKind == ActivityKind.ElvaTo.value) {
                navigateToElvaTo()
            } else if (model.activityKind == ActivityKind.EGifting.value) {
                // The timer is started with no delay and is cancelled in the finally block, so its
                // thread ends even if the task throws.
                val timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        try {
                            // Runs on the timer's thread, not the UI thread.
                            EGiftingTask(this@ElvaToEventListFragment).run()
                        } finally {
                            timer.cancel()
                        }
                    }
                }, 0)
            }
        }

    }

    fun navigateToElvaTo() {
        // Only posts work to the UI thread; if the fragment has no activity by then, nothing is
        // posted and nothing navigates.
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                activity?.runOnUiThread(Runnable {
                    // Skips navigation if the fragment has been detached by the time the posted
                    // work runs.
                    if (isAdded) {

                            // Pages 0 and 1 return to the home tab
                            val popBackTabId =
                                if (viewModel.currentPage() == 1 || viewModel.currentPage() == 0)
                                    R.id.nav_home_container
                            else
                                R.id.nav_shop_easy_container

                        // The productId argument is passed on under the same key, together with
                        // the category, activity and tab ids.
                        val destinationId = eventArgs.productId
                        val activityId = eventArgs.activityId
                        val categoryId = eventArgs.categoryId
                        val tabId = eventArgs.tabId

                        // If there is no current destination, the Runnable returns without
                        // navigating.
                        val lastPage =
                            findNavController().currentDestination ?: return@Runnable
                        // Navigates only while the event list is on top, so a later tap after the
                        // user has already left this page does nothing.
                        if (lastPage.id == R.id.frag_shop_easy_event_list) {
                            findNavController().navigate(
                                R.id.action_frag_event_to_nested_nav_event_pre_order,
                                Bundle().also {
                                    it.putInt("productId", destinationId)
                                    it.putInt("popBackTabId", popBackTabId)
                                    it.putInt("activityId", activityId)
                                    it.putInt("categoryId", categoryId)
                                    it.putInt("tabId", tabId)
                                }, null
                            )
                        }
                    }
                })
                // Cancels right after posting, so the timer thread ends while the posted Runnable
                // still runs later.
                timer.cancel()
            }
        }, 0)
    }

    override fun onResume() {
        super.onResume()
        // Without arguments, eventArgs keeps its earlier value.
        arguments?.let { eventArgs = EventNavArgs.fromBundle(it) }
    }

}

/** Binds the toolbar's buttons and point info to the member of the main view model. */
private fun com.pelnotro.loyalty.ui.custom.main.MainToolbarView.setup(
    viewModel: app.viewmodel.MainViewModel, owner: androidx.lifecycle.LifecycleOwner,
) = bindMainActivityVM(viewModel, owner)

/** Shows or hides the toolbar's trailing (end) buttons. */
private fun com.pelnotro.loyalty.ui.custom.main.MainToolbarView.setTrailingVisible(visible: Boolean) {
    // GONE also frees the buttons' space in the layout, unlike INVISIBLE.
    binding.endButtons.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
}
