/*
 * Bottom sheet where the user enters how many points to share, with the current balance taken from
 * the arguments. The share button stays disabled until the field holds a positive whole number,
 * and this is rechecked on each text change. Submitting sends the amount to the parent fragment
 * manager as a fragment result and dismisses the sheet. onStart sizes the sheet and queues the
 * field focus, while onViewCreated wires the filter, listeners, insets and click action.
 */
package app.callbacks

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import app.base.BackgroundBottomSheetFragment
import com.pelnotro.loyalty.databinding.DialogBottomSheetPointShareBinding
import app.ui.helpers.formatPlainDecimal
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

class PointShareDialogFragment :
    BackgroundBottomSheetFragment(R.layout.dialog_bottom_sheet_point_share) {

    val binding by viewBindingOf(BindingFactory)

    override fun onStart() {
        super.onStart()
        // Resize mode lets the window shrink above the keyboard so the amount field and button
        // stay reachable.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        dialog?.window?.attributes?.windowAnimations = R.style.DialogSlideAnimation

        (dialog as? BottomSheetDialog)?.let { dialog ->
            val bottomSheet =
                dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                sheet.layoutParams = sheet.layoutParams.apply {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                sheet.requestLayout()
                // Posting defers the focus runnable until after the sheet's pending layout pass.
                sheet.post(EditTextFocusRunnable(this))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An absent arguments bundle and an absent key both show a balance of 0.0.
        val balance = arguments?.getDouble("arg_point_balance") ?: 0.0
        binding.tvCurrentBalanceValue.text = balance.formatPlainDecimal()

        binding.etPointAmount.filters = arrayOf<InputFilter>(PointBalanceInputFilter(this))

        // Called once here so the button starts in the right state before any text change.
        updateSubmitState()
        binding.etPointAmount.addTextChangedListener(SearchTextWatcher(this))
        binding.etPointAmount.setOnEditorActionListener(EditorDoneActionListener(this))

        // The layout's own bottom padding is captured before any insets arrive and handed to the
        // listener.
        val paddingBottom = binding.root.paddingBottom
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, BottomInsetPaddingListener(paddingBottom))
        ViewCompat.requestApplyInsets(binding.root)

        binding.btnShareAction.setOnClickAction(FormSubmitAction(this))
    }

    fun submitPointShare() {
        // Text that does not parse as an Int returns with no effect, e.g. "", "1.5", or
        // "3000000000", which exceeds the Int range. "0" and negative values stop at the next
        // check.
        val amount = binding.etPointAmount.text?.toString()?.toIntOrNull() ?: return
        if (amount <= 0) return
        parentFragmentManager.setFragmentResult(
            "request_key_point_share",
            bundleOf("bundle_key_point_share_amount" to amount)
        )
        dismiss()
    }

    /** The submit of the share button and the keyboard's done action. */
    fun submit() = submitPointShare()

    fun updateSubmitState() {
        val amount = binding.etPointAmount.text?.toString()?.toIntOrNull()
        // For example, "25" enables the button at full opacity, while "0", "" or "2.5" disable it
        // and dim it to half. These are the same cases submitPointShare ignores.
        val isEnabled = amount != null && amount > 0
        binding.btnShareAction.isEnabled = isEnabled
        binding.btnShareAction.alpha = if (isEnabled) 1f else 0.5f
    }

    companion object {
    }

    private object BindingFactory : (View) -> DialogBottomSheetPointShareBinding {
        override fun invoke(view: View): DialogBottomSheetPointShareBinding {
            // id always holds the last view looked up, so when a lookup fails the exception names
            // the missing view. The root must be a NestedScrollView or the cast throws.
            var id = R.id.btn_share_action
            val btnShareAction = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (btnShareAction != null) {
                id = R.id.et_point_amount
                val etPointAmount = ViewBindings.findChildViewById<AppCompatEditText>(view, id)
                if (etPointAmount != null) {
                    id = R.id.tv_current_balance_value
                    val tvCurrentBalanceValue = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                    if (tvCurrentBalanceValue != null) {
                        return DialogBottomSheetPointShareBinding(
                            view as NestedScrollView,
                            btnShareAction,
                            etPointAmount,
                            tvCurrentBalanceValue
                        )
                    }
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
