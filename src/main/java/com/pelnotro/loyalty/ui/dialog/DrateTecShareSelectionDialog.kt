/*
 * Presents a cancelable list of share targets: a blank first row followed by the charities passed
 * in navigation arguments, shown in a RecyclerView of fixed height. The adapter starts with no row
 * selected. The confirm button runs CharityShareActionTask with this dialog instance, and the
 * close icon navigates up. The listener and adapter fields are public.
 */
package com.pelnotro.loyalty.ui.dialog

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseDialogFragment
import app.base.ShareDialogCache
import app.callbacks.DrateTecShareSelectionDialogArgs
import app.gift.list.CharityAdapter
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.callbacks.CharityShareActionTask
import app.download.SessionState
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.api.response.CharityListResponse
import com.pelnotro.loyalty.databinding.DialogDratetecShareSelectionBinding

class DrateTecShareSelectionDialog : BaseDialogFragment(R.layout.dialog_dratetec_share_selection) {

    private val binding by viewBindingOf(DialogDratetecShareSelectionBinding::bind)
    private val args by navArgs<DrateTecShareSelectionDialogArgs>()
    var listener: ShareDialogCache? = null
    /**
     * The adapter is created with the fragment, not with its view, so it lives as long as the
     * fragment. NO_POSITION starts it with no row selected.
     */
    val adapter = CharityAdapter(R.layout.holder_dratetec_share_selection).apply {
        selectedPosition = RecyclerView.NO_POSITION
    }

    override fun onSetupViews() {
        isCancelable = true
        binding.rvShareTo.apply {
            // The height is 42% of SessionState.screenHeightPx: for example, 2000 px gives 840.
            // Long lists then scroll inside the dialog instead of stretching it.
            layoutParams.height = (SessionState.screenHeightPx * 0.42f).toInt()
            // The qualifier is needed because inside apply, a bare adapter would refer to the
            // RecyclerView's own property.
            adapter = this@DrateTecShareSelectionDialog.adapter
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
                // If the drawable lookup gives null, the decoration keeps its default divider.
                requireContext().getDrawable(R.drawable.grey_divider)?.let {
                    setDrawable(it)
                }
            })
        }
        // The first entry is an empty model placed ahead of the charities
        adapter.setList(args.charityList.toMutableList().apply {
            // Inserting into a copy leaves args.charityList untouched, and every charity moves
            // down one position in the adapter.
            add(0, CharityListResponse.CharityModel())
        })
    }

    override fun onLoadData() {
        binding.ivClose.setOnClickListener {
            // Closing makes no choice.
            findNavController().navigateUp()
        }
        binding.btnConfirm.setOnClickAction {
            // Shares with the selected charity, or as plain text for the blank first entry.
            CharityShareActionTask(0, this).invoke()
        }
    }
}
