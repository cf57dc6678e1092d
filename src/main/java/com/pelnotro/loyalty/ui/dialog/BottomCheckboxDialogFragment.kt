/*
 * Shows a bottom-sheet list of checkbox rows built from navigation arguments, with a title and an
 * empty-state message. onCreate sets the rounded bottom-sheet style, and onCreateView inflates the
 * layout that the binding attaches to. onViewCreated builds the adapter from the arguments and
 * fills either the list or the empty text. The close and confirm buttons hand off to callback
 * objects that receive this fragment.
 */
package com.pelnotro.loyalty.ui.dialog

import app.adapter.BottomCheckboxAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.DialogBottomCheckboxBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.callbacks.BottomCheckboxDialogFragmentArgs
import app.callbacks.CheckboxDialogAction
import app.callbacks.FragmentCallbackTask
import app.ui.helpers.setGone
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf

class BottomCheckboxDialogFragment : BottomSheetDialogFragment() {

    private val binding by viewBindingOf(DialogBottomCheckboxBinding::bind)

    private val viewModel: BottomCheckboxDialogFragmentArgs by navArgs()

    /**
     * Set in onViewCreated; reading it earlier throws, because it is lateinit.
     */
    lateinit var checkBoxAdapter: BottomCheckboxAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.ThemeOverlay_Rounded_BottomSheetDialog)

    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_bottom_checkbox, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvTitle.text = args.title
        // The adapter's first argument is the inverse of singleSelection, and it starts from
        // selectedList.
        this.checkBoxAdapter = BottomCheckboxAdapter(
                !args.singleSelection,
                args.selectedList
        )
        with(binding.rvCheckbox) {
            adapter = checkBoxAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        binding.tvEmpty.text = args.emptyMessage
        // Only a dataList that is present but empty shows the empty text; a null dataList takes
        // the else branch, and setList then receives null.
        if (args.dataList?.isEmpty() == true) {
            binding.rvCheckbox.setGone()
            binding.tvEmpty.showIfNotVisible()
        } else {
            checkBoxAdapter.setList(args.dataList?.toList())
            binding.rvCheckbox.showIfNotVisible()
            binding.tvEmpty.setGone()
        }

        // Close only dismisses the dialog.
        binding.ivClose.setOnClickAction(FragmentCallbackTask(this, 0))

        // Confirm posts the selected positions to the parent under REQUEST_KEY_CHECKBOX_SELECTION,
        // then dismisses.
        binding.btnConfirm.setOnClickAction { CheckboxDialogAction(this, 0).invoke() }
    }

    /**
     * Reads through the navArgs delegate, which builds the arguments from the fragment's argument
     * bundle.
     */
    private val args: BottomCheckboxDialogFragmentArgs
        get() = viewModel
}
