/*
 * Shows the detail of one point record and takes the user back on a back-arrow tap. The history id
 * comes from the navigation arguments and is handed to the view model's request in onBindActivity.
 * Each value the request's observable emits goes to a HomeNavSelectionHandler, but only while the
 * view exists. The companion helper builds label and value rows for the detail list.
 */
package com.pelnotro.loyalty.ui.fragment.point

import androidx.core.view.updatePadding
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import app.base.BaseFragment
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewmodel.CreationExtras as ViewModelExtras
import androidx.navigation.NavArgsLazy as LazyArgs
import app.point.PointRecordDetailArgs
import app.point.PointRecordDetailBack
import app.ui.callbacks.HomeNavSelectionHandler
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.viewmodel.pointRecordDetailCoroutine
import app.viewmodel.PointRecordDetailViewModel
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.point.PointRecordDetailField

class PointRecordDetailFragment : BaseFragment(R.layout.fragment_point_record_detail) {
    private val binding by viewBindingOf(ViewBinder)
    /**
     * Read lazily, so a fragment without arguments fails with IllegalStateException only on first
     * access, which is the historyId read in onBindActivity.
     */
    private val args by LazyArgs(PointRecordDetailArgs::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }

    /**
     * The owner is the fragment itself, so the view model is scoped to this fragment and not to
     * its activity.
     */
    private val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }
    private val viewModel by ViewModelLazy(
        PointRecordDetailViewModel::class,
        { owner.viewModelStore },
        {
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        },
        {
            // Creation extras come from the owner when it supplies defaults. Otherwise they are
            // empty, and the factory then gets no extra context.
            if (owner is HasDefaultViewModelProviderFactory) {
                (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            } else {
                ViewModelExtras.Empty
            }
        },
    )

    override fun onSetupViews() {
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, while the
        // view model and its request outlive the view.
        val detailHandler = HomeNavSelectionHandler(this, 1)
        viewModel.pointRecordDetailRequest.observable.observe(
            viewLifecycleOwner
        ) { detailHandler(it) }
    }

    override fun onInitialize() {
        binding.ivBack.setOnClickAction { PointRecordDetailBack(this).invoke() }
    }

    override fun onBindActivity() {
        // The arguments are first resolved here, so missing arguments fail at this point.
        val historyId = args.historyId
        // Started with the history id from the arguments.
        viewModel.pointRecordDetailRequest.startRequest { pointRecordDetailCoroutine(historyId) }
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    /** The record detail view model, as the response handler reaches it. */
    fun getPointRecordDetailViewModel(): PointRecordDetailViewModel = viewModel

    override fun onWindowInsetsApplied(insets: WindowInsetsCompat) {
        // Only the top inset is applied, and updatePadding leaves the other three paddings as they
        // were, so the top bar clears the status bar.
        val statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        binding.flTopBar.updatePadding(top = statusBarInset)
    }

    companion object {
        @JvmStatic
        fun ArrayList<PointRecordDetailField>.addDetailField(
            fragment: PointRecordDetailFragment,
            titleRes: Int,
            value: String,
        ) {
            // Blank values, whether empty or whitespace only, add no row. For example, a value of
            // "  " is skipped. getString needs the fragment to be attached.
            if (value.isBlank()) return
            add(
                PointRecordDetailField(
                    label = fragment.getString(titleRes),
                    value = value,
                ),
            )
        }
    }
}
