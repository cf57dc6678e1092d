/*
 * Shows a list of point records that can be filtered, on a screen where the bottom bar is hidden.
 * The chosen PointRecordFilter lives in the filter field, which is restored from the saved-state
 * Bundle in onCreate. Its apiValue is passed to the view model's requestRecordList when the view
 * is created, when a filter option is picked and on swipe refresh. Results from
 * pointRecordListWrapper go to ResourceResultHandler, and item clicks go to
 * PointRecordItemClickListener.
 */
package com.pelnotro.loyalty.ui.fragment.point

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.actions.PointRecordAdapter
import app.base.BaseFragment
import com.pelnotro.loyalty.ui.custom.SingleSelectHorizontalView
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.point.PointRecordFilter
import com.pelnotro.loyalty.databinding.FragmentPointRecordBinding
import app.ui.decoration.EdgeSpacingItemDecoration
import app.point.PointRecordItemClickListener
import app.point.ResourceResultHandler
import app.ui.helpers.applyRefreshColors
import app.ui.helpers.setOnClickAction
import helpers.setupRecyclerViewDefault
import app.ui.helpers.viewBindingOf
import app.viewmodel.PointRecordViewModel

class PointRecordFragment : BaseFragment(R.layout.fragment_point_record) {

    val binding by viewBindingOf(FragmentPointRecordBinding::bind)

    val viewModel: PointRecordViewModel by viewModels()

    val adapter by lazy { PointRecordAdapter() }

    private val filterItems by lazy { getPointFilterList(context) }

    /**
     * Every requestRecordList call reads this field, so it must be changed before a reload is
     * requested.
     */
    var filter: PointRecordFilter = PointRecordFilter.ALL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The name stored under "currentOption" is looked up again; a missing Bundle or a name
        // that matches no constant makes valueOf fail inside runCatching, and the filter falls
        // back to ALL.
        filter = savedInstanceState?.getString("currentOption")?.let {
            runCatching { PointRecordFilter.valueOf(it) }.getOrNull()
        } ?: PointRecordFilter.ALL
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onCreate.
        outState.putString("currentOption", filter.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Push the top bar below the status bar
        val insets = ViewCompat.getRootWindowInsets(requireActivity().window.decorView)
        // If the root insets are not available yet, the height falls back to 0 and no top padding
        // is added.
        val statusBarHeight = insets?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        binding.flTopBar.updatePadding(top = statusBarHeight)
        // Loads the list with the filter restored in onCreate.
        viewModel.requestRecordList(filter.apiValue)
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    override fun onBindActivity() {
        @Suppress("UNCHECKED_CAST")
        with(binding.viewSingleSelectFilter as SingleSelectHorizontalView<PointRecordFilter>) {
            addItemSpacing(16)
            val options = filterItems
            // Preselects the option whose data equals the current filter, and the last option when
            // none matches.
            val defaultItem = options.firstOrNull { it.data == filter } ?: options.last()
            setItems(options, defaultItem)
            setOnItemSelectedListener { option ->
                filter = option.data as PointRecordFilter
                viewModel.requestRecordList(filter.apiValue)
            }
        }

        with(binding.rvPointRecord) {
            setupRecyclerViewDefault(
                this@PointRecordFragment.adapter,
                listOf(
                    EdgeSpacingItemDecoration(
                        EdgeSpacingItemDecoration.SpacingBuilder(requireContext(), 12, 16, 12, 24, 8)
                    )
                ),
                2
            )
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        binding.swipeRefresh.applyRefreshColors()
        // These two assignments come after setupRecyclerViewDefault, so this vertical layout
        // manager and this adapter are the ones in effect.
        binding.rvPointRecord.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.rvPointRecord.adapter = adapter
    }

    override fun onInitialize() {
        with(binding) {
            ivBack.setOnClickAction { requireActivity().onBackPressedDispatcher.onBackPressed() }
            // A refresh reloads with the current filter.
            swipeRefresh.setOnRefreshListener {
                viewModel.requestRecordList(filter.apiValue)
            }
        }
        adapter.setOnItemClickListener(PointRecordItemClickListener(this))
    }

    override fun onSetupViews() {
        with(viewModel) {
            // Observing with viewLifecycleOwner stops updates once the view is destroyed; each
            // result gets a new ResourceResultHandler.
            pointRecordListWrapper.observable.observe(viewLifecycleOwner) { result ->
                ResourceResultHandler(this@PointRecordFragment, 0).invoke(result)
            }
        }
    }
}
