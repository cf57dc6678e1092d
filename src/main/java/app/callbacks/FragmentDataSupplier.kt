package app.callbacks

import androidx.fragment.app.Fragment
import app.download.encrypt
import app.factory.ActivityIdViewModelFactory
import app.ui.dialog.AppDialogLauncher
import app.ui.helpers.validateNotEmpty
import app.viewmodel.UpdateProfileCoroutine
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment
import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment

class FragmentDataSupplier(val fragment: Fragment, val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when(type) {
            0 -> {
                (fragment as BottomPickDateDialogFragment).dismiss()
                Unit
            }
            1 -> {
                val fragment = fragment as ScratchCardMyPrizeFragment
                // The id stays null until activity detail is loaded, and it is passed on as null.
                ActivityIdViewModelFactory(fragment.getDrawViewModel().activityDetail?.id)
            }
            2 -> {
                val fragment = fragment as UpdateProfileFragment
                val validator = fragment.validator
                val isError = fragment.dirtyFlags
                // The else branch runs only when there are no validation errors and either no
                // dirty flag is set, or flag 0 is set without flag 3. Flag 3 is read only when
                // flag 0 is set.
                if (validator.showValidationErrors() || !(isError[0] && !isError[3] || !isError.contains(true))) {
                    fragment.submitForm()
                } else if (!validateNotEmpty(fragment.binding.tilFirstName, R.string.registration_error_firstname) &&
                        !validateNotEmpty(fragment.binding.tilLastName, R.string.registration_error_lastname) &&
                        !validateNotEmpty(fragment.binding.tilTitle, R.string.registration_error_title)) {
                    with(fragment.viewModel) {
                        // Email and Octopus number are stored encrypted, while the code is kept as
                        // typed. All three are set before the request starts.
                        pendingEmail = fragment.binding.etEmail.text.toString().encrypt(false)
                        pendingOctopusNo = fragment.binding.etOctopusNumber.text.toString().encrypt(false)
                        pendingCode = fragment.binding.etCode.text.toString()

                        profileUpdateWrapper.startRequest(UpdateProfileCoroutine(this, null, null))
                    }
                }
                Unit
            }
            else -> {
                AppDialogLauncher((fragment as ElvaToProductDetailFragment).childFragmentManager)
            }
        }
    }
}
