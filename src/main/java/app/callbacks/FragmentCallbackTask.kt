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

// Runs the handler selected by kind against fragment.
class FragmentCallbackTask(private val fragment: Fragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Kind selects the fragment type to cast to, and a mismatched fragment throws
        // ClassCastException. Every kind other than 0 to 2 is treated as
        // ElvaToProductDetailFragment.
        when (kind) {
            0 -> (fragment as BottomCheckboxDialogFragment).run {
                g()
            }
            1 -> (fragment as ScratchCardMyPrizeFragment).run {
                // isEditMode is read again after the update, so the button is disabled while edit
                // mode is on.
                updateEditMode(!isEditMode)
                binding.actionButton.setEnabled(!isEditMode)
            }
            2 -> (fragment as UpdatePasswordFragment).run {
                // Because of &&, confirm-password is checked only once the new password passes the
                // format check. The request starts only when both pass.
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
                // The dialog's callback is CheckboxDialogAction kind 2 on this same fragment.
                statusDialogHelper.showDone(
                    lifecycleOwner = viewLifecycleOwner,
                    content = AppInfoDialogContent(
                        getString(R.string.shop_easy_product_detail_added_to_restock_list),
                        R.drawable.green_tick,
                        getString(R.string.citi_points_conversion_confirm)
                    ),
                    callbackType = CheckboxDialogAction(this, 2)
                )
                // The product detail request is retried right after the dialog is shown.
                getProductGroupViewModel().productDetail.api.retryRequest()
            }
        }
    }
}
