/*
 * Shows a dimmed, non-fullscreen dialog listing sorting options passed through navigation
 * arguments. The adapter is built lazily by a SortingDataCallback bound to this fragment. Item
 * clicks go to a SortingItemClickListener, also bound to it. The window is resized in onStart,
 * after the base class has created the dialog.
 */
package com.pelnotro.loyalty.ui.dialog

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.navigation.fragment.navArgs
import app.callbacks.SortingDataCallback
import app.base.DimmedDialogFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogSortingBinding
import app.download.SessionState
import app.callbacks.SortingDialogFragmentArgs
import app.callbacks.SortingItemClickListener
import app.adapter.SortingOptionAdapter
import extensions.setupRecyclerViewDefault
import app.ui.helpers.viewBindingOf

/**
 * Width is 80% of SessionState.screenWidthPx, truncated to whole pixels (1000 gives 800); height
 * follows content.
 */
class SortingDialogFragment : DimmedDialogFragment(R.layout.dialog_sorting) {
    private val binding by viewBindingOf(DialogSortingBinding::bind)
    val args: SortingDialogFragmentArgs by navArgs()

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout((SessionState.screenWidthPx * 0.8f).toInt(), WRAP_CONTENT)
    }

    /**
     * Created on first access, which is in onSetupViews, by invoking the SortingDataCallback built
     * with this fragment.
     */
    private val adapter: SortingOptionAdapter by lazy(
        SortingDataCallback(this)
    )

    override fun onSetupViews() {
        binding.rvOption.setupRecyclerViewDefault(adapter)
        // A null optionList is passed on as null; otherwise its items are copied into a new
        // mutable list.
        adapter.setNewData(args.optionList?.toMutableList())
        adapter.setOnItemClickListener(SortingItemClickListener(this))
        // Without a title argument, tvSorting keeps the text from the layout.
        args.title?.let {
            binding.tvSorting.text = it
        }
    }
}
