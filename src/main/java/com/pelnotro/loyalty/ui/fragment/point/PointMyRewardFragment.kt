/*
 * Lists the reward list fetched by FetchPointMyRewardListCoroutine in a two-column grid. When the
 * view is created and on swipe refresh, the list wrapper in a fragment-scoped PointInfoViewModel
 * is cleared and a new request is started. The observer skips null values and passes each response
 * to handleResponse with an action that loads the response's model list into the adapter. The
 * refresh gesture is gated on both the loading status and the grid's scroll position.
 */
package com.pelnotro.loyalty.ui.fragment.point

import adapter.PointMyRewardAdapter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.ShareBaseFragment
import androidx.navigation.fragment.findNavController
import com.pelnotro.loyalty.data.api.Status
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentPointMyRewardBinding
import app.ui.decoration.SpacingItemDecoration
import app.ui.helpers.applyRefreshColors
import app.ui.helpers.setOnClickAction
import helpers.setupRecyclerViewDefault
import app.ui.helpers.viewBindingOf
import viewmodel.FetchPointMyRewardListCoroutine
import app.viewmodel.PointInfoViewModel

class PointMyRewardFragment : ShareBaseFragment(R.layout.fragment_point_my_reward) {

    override fun shouldShowBottomBar() = false
    private val binding by viewBindingOf(FragmentPointMyRewardBinding::bind)

    /**
     * Renames the property's JVM getter to pointInfoViewModel. Without it, the getter would clash
     * with the explicit getViewModel() method, which has the same JVM signature.
     */
    @get:JvmName("pointInfoViewModel")
    val viewModel: PointInfoViewModel by viewModels()

    private val adapter = PointMyRewardAdapter()

    /** The reward list's adapter, as the list observers reach it. */
    val rewardAdapter: PointMyRewardAdapter
        get() = adapter

    companion object {
        fun newInstance() = PointMyRewardFragment()
    }

    override fun onBindActivity() {
        // SpacingConfig is built from the context alone, with no explicit sizes.
        val itemDecoration = SpacingItemDecoration(SpacingItemDecoration.SpacingConfig(requireContext()))
        setupRecyclerViewDefault(
            recyclerView = binding.rvReward,
            adapter = adapter,
            dividerOrItemDecoration = arrayListOf(itemDecoration),
            staggeredColumns = 2,
        )
        binding.rvReward.overScrollMode = View.OVER_SCROLL_NEVER
    }

    override fun onInitialize() {
        binding.ivBack.setOnClickAction { findNavController().popBackStack() }
        binding.swipeRefresh.applyRefreshColors()
        // Blocks refresh while a load is running, or when no span's first visible position is 0
        // or empty (-1). The array has one entry per span.
        binding.swipeRefresh.setOnChildScrollUpCallback { _, _ ->
            getViewModel().pointMyRewardListWrapper.observable.value?.status == Status.LOADING
            || (binding.rvReward.layoutManager as StaggeredGridLayoutManager)
            .findFirstVisibleItemPositions(null)
            .none { it <= 0 }
        }
        // Clearing first drops the old result before the new request starts, so the list is
        // reloaded from scratch rather than appended to.
        binding.swipeRefresh.setOnRefreshListener {
            getViewModel().pointMyRewardListWrapper.clear()
            getViewModel().pointMyRewardListWrapper.startRequest(FetchPointMyRewardListCoroutine())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so returning to this screen always reloads the list.
        getViewModel().pointMyRewardListWrapper.clear()
        getViewModel().pointMyRewardListWrapper.startRequest(FetchPointMyRewardListCoroutine())
    }

    override fun onSetupViews() {
        super.onSetupViews()

        // Bound to viewLifecycleOwner, so the observer is removed with the view.
        getViewModel().pointMyRewardListWrapper.observable.observe(viewLifecycleOwner) {
            // clear() hands observers null before each reload.
            it ?: return@observe
            // The action replaces the adapter's whole list with the response's model list.
            handleResponse(it, getViewModel().pointMyRewardListWrapper, action = { adapter.setList(it.response?.data?.modelList) })
        }
    }

    /**
     * Returns the same instance as the viewModel property; code in this file calls it under this
     * name because the property's getter is renamed for the JVM.
     */
    fun getViewModel(): PointInfoViewModel {
        return viewModel
    }

}
