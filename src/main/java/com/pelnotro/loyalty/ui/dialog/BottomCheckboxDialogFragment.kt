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
import extensions.*

class BottomCheckboxDialogFragment : BottomSheetDialogFragment() {

    // Binds to the view inflated in onCreateView, so that layout must stay dialog_bottom_checkbox.
    private val binding by viewBindingOf(this, DialogBottomCheckboxBinding::bind)

    private val viewModel: BottomCheckboxDialogFragmentArgs by navArgs()

    private lateinit var checkBoxAdapter: BottomCheckboxAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is created for the rounded overlay to apply.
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
        this.checkBoxAdapter = BottomCheckboxAdapter(
                isSingleSelection = args.singleSelection,
                selectedData = args.selectedList
        )
        with(binding.rvCheckbox) {
            adapter = checkBoxAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        binding.tvEmpty.text = args.emptyMessage
        // Only a non-null empty list shows the empty message; a null list takes the else branch
        // and shows the list with null data.
        if (args.dataList?.isEmpty() == true) {
            binding.rvCheckbox.setGone()
            binding.tvEmpty.showIfNotVisible()
        } else {
            checkBoxAdapter.setData(args.dataList?.toList())
            binding.rvCheckbox.showIfNotVisible()
            binding.tvEmpty.setGone()
        }

        // Close reports the current selection to the parent before dismissing.
        binding.ivClose.setOnClickAction {
            checkBoxAdapter.getSelectedValue().let {
                findParentOrNull(this).onCheckboxTaskPerformed(
                        args.callBackId,
                        it,
                        args.query,
                )
            }
            dismiss()
        }

        binding.btnConfirm.setOnClickAction {
            // Confirm sends only the callback id and query, without the selection.
            findParentOrNull(this).onCheckBoxDialogActionClicked(
                    args.callBackId,
                    args.query,
            )
            dismiss()
        }
    }

    private val args: BottomCheckboxDialogFragmentArgs
        get() = viewModel
}
