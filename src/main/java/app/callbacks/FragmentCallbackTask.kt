/*
 * Invoked as a no-argument function, it casts fragment by kind and runs one screen action:
 * dismissing a checkbox dialog, toggling the prize list's mode and share button, validating and
 * submitting a password change, or showing a restock confirmation and refreshing product group
 * data. Private extensions at the top give the binding's views and the fragments' members the
 * names the handler uses, and forward the format check and the dialog launch.
 */
package app.callbacks

import androidx.fragment.app.Fragment

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.BottomCheckboxDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment
import com.pelnotro.loyalty.ui.fragment.profile.UpdatePasswordFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment

import app.dialog.AppInfoDialogContent
import app.ui.helpers.validateConfirmPassword
import app.ui.helpers.validateRegex
import app.download.InputValidators
import app.viewmodel.UpdatePasswordRequestFn
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.dialog.AppDialogContent
import app.ui.dialog.AppDialogLauncher
import com.google.android.material.textfield.TextInputLayout
import com.pelnotro.loyalty.databinding.FragmentScratchCardMyPrizeBinding
import com.pelnotro.loyalty.databinding.FragmentUpdatePasswordBinding

/** The password fields of the update-password form. */
private val FragmentUpdatePasswordBinding.layoutNewPassword get() = tilNewPassword
private val FragmentUpdatePasswordBinding.layoutConfirmPassword get() = tilConfirmNewPassword
private val FragmentUpdatePasswordBinding.textPasswordError get() = tvError
private val FragmentUpdatePasswordBinding.editOldPassword get() = etOldPassword
private val FragmentUpdatePasswordBinding.editNewPassword get() = etNewPassword

/**
 * Inside the handler's run block, this five-argument call resolves here and forwards every
 * argument unchanged to the TextInputLayout extension, including callOnly.
 */
private fun validateRegex(layout: TextInputLayout, regex: Regex, errorResId: Int, callOnly: Boolean, errorText: TextView?) =
    layout.validateRegex(regex, errorResId, callOnly, errorText)

/** The product page's status dialog; closing it runs [callbackType]. */
private fun Lazy<Any?>.showDone(lifecycleOwner: LifecycleOwner, content: AppDialogContent, callbackType: () -> Any) {
    (value as AppDialogLauncher).show(lifecycleOwner, content, { callbackType() })
}

/** The prize list's selection mode is its share mode: the share button acts for the selection. */
private val ScratchCardMyPrizeFragment.isEditMode get() = isExpanded
private fun ScratchCardMyPrizeFragment.updateEditMode(value: Boolean) = toggleAnimation(value)
private val FragmentScratchCardMyPrizeBinding.actionButton get() = btnShareGift

// Runs the handler selected by kind against fragment.
class FragmentCallbackTask(private val fragment: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Kind selects the fragment type to cast to, and a mismatched fragment throws
        // ClassCastException. Every kind other than 0 to 2 is treated as
        // ElvaToProductDetailFragment.
        when (kind) {
            0 -> (fragment as BottomCheckboxDialogFragment).run {
                dismiss()
            }
            1 -> (fragment as ScratchCardMyPrizeFragment).run {
                // isEditMode is read again after the update, so the button is enabled while edit
                // mode is on.
                updateEditMode(!isEditMode)
                binding.actionButton.setEnabled(isEditMode)
            }
            2 -> (fragment as UpdatePasswordFragment).run {
                // Because of &&, the confirm-password check runs only after the new password
                // matches InputValidators.passwordFormat. When the format fails, the confirm field
                // is not validated on that press and no request is sent.
                if (
                    validateRegex(
                        binding.layoutNewPassword,
                        InputValidators.passwordFormat,
                        R.string.registration_error_password_format,
                        true,
                        binding.textPasswordError
                    )
                    && validateConfirmPassword(
                        binding.layoutConfirmPassword,
                        binding.layoutNewPassword
                    )
                ) {
                    // The request carries the old and new password text as read at this moment,
                    // with null as its third argument. Nothing here waits for or handles the
                    // result.
                    viewModel.updatePasswordApi.startRequest(
                        UpdatePasswordRequestFn(
                            binding.editOldPassword.getText().toString(),
                            binding.editNewPassword.getText().toString(),
                            null
                        )
                    )
                }
            }
            else -> (fragment as ElvaToProductDetailFragment).run {
                // statusDialogHelper is a Lazy whose value showDone casts to AppDialogLauncher.
                // The dialog gets the view's lifecycle owner, the restock message, a green tick
                // and a confirm label, and CheckboxDialogAction(this, 2) is handed over as its
                // closing action.
                statusDialogHelper.showDone(
                    lifecycleOwner = viewLifecycleOwner,
                    content = AppInfoDialogContent(
                        getString(R.string.shop_easy_product_detail_added_to_restock_list),
                        R.drawable.green_tick,
                        getString(R.string.citi_points_conversion_confirm)
                    ),
                    callbackType = CheckboxDialogAction(this, 2)
                )
                // The retry is issued in this same call, after showDone returns, and not from the
                // dialog's closing action.
                productGroupViewModel.responseHolder.wrapper.retryRequest()
            }
        }
    }
}
