/*
 * A no-argument callback that runs one of four fragment tasks chosen by type. It dismisses a date
 * picker, builds a view-model factory from a scratch card's activity id, submits or saves the
 * profile form, or creates a dialog launcher for the product detail screen. Types 0 and 2 return
 * Unit, while the other types return the object they build. The fragment is cast per type, so a
 * wrong pairing throws ClassCastException.
 */
package app.callbacks

import androidx.fragment.app.Fragment
import app.download.AesCipher
import app.factory.ActivityIdViewModelFactory
import app.ui.dialog.AppDialogLauncher
import app.ui.helpers.validateNotEmpty
import app.viewmodel.UpdateProfileCoroutine
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.BottomPickDateDialogFragment
import com.pelnotro.loyalty.ui.fragment.event.scratch_card.ScratchCardMyPrizeFragment
import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToProductDetailFragment
import com.google.android.material.textfield.TextInputLayout
import com.pelnotro.loyalty.databinding.FragmentUpdateProfileBinding

/** Stored profile values are AES-encrypted; a value that cannot be encrypted is sent empty. */
private fun String.encrypt(needEncode: Boolean) = AesCipher.encrypt(this, needEncode).orEmpty()

private fun validateNotEmpty(layout: TextInputLayout, checkedField: Int) = layout.validateNotEmpty(checkedField)

/** The profile form's name fields. */
private val FragmentUpdateProfileBinding.tilFirstName get() = tilFirstname
private val FragmentUpdateProfileBinding.tilLastName get() = tilLastname

private fun ScratchCardMyPrizeFragment.getDrawViewModel() = drawViewModel

class FragmentDataSupplier(val fragment: Fragment, val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when(type) {
            0 -> {
                (fragment as BottomPickDateDialogFragment).dismiss()
                Unit
            }
            1 -> {
                val fragment = fragment as ScratchCardMyPrizeFragment
                // If activityDetail is null, the factory is built with a null id.
                ActivityIdViewModelFactory(fragment.getDrawViewModel().activityDetail?.id)
            }
            2 -> {
                val fragment = fragment as UpdateProfileFragment
                val validator = fragment.validator
                val isError = fragment.dirtyFlags
                // showValidationErrors is evaluated first, and when it returns true the flag array
                // is not read. Otherwise submitForm runs only if the inner test is false. With all
                // flags false, contains(true) is false, so the inner test is true and there is no
                // submit. With only flag 1 set, both halves are false, so it submits. With flag 0
                // set and flag 3 clear, the inner test is true and the fields are validated
                // instead.
                if (validator.showValidationErrors() || !(isError[0] && !isError[3] || !isError.contains(true))) {
                    fragment.submitForm()
                } else if (!validateNotEmpty(fragment.binding.tilFirstName, R.string.registration_error_firstname) &&
                        !validateNotEmpty(fragment.binding.tilLastName, R.string.registration_error_lastname) &&
                        !validateNotEmpty(fragment.binding.tilTitle, R.string.registration_error_title)) {
                    // This is reached only when every validateNotEmpty call returns false. The &&
                    // chain stops at the first true result, so the later fields are then not
                    // checked.
                    with(fragment.viewModel) {
                        // The names are stored encrypted, while the birthday is kept as typed. All
                        // three are set before the request starts.
                        firstName = fragment.binding.etFirstname.text.toString().encrypt(false)
                        lastName = fragment.binding.etLastname.text.toString().encrypt(false)
                        birthday = fragment.binding.etBirthday.text.toString()

                        // The request receives this view model, so it works with the field values
                        // set just above.
                        profileUpdateWrapper.startRequest(UpdateProfileCoroutine(this, null, null))
                    }
                }
                Unit
            }
            else -> {
                // Nothing is shown here; the launcher is returned, bound to the detail screen's
                // child fragment manager.
                AppDialogLauncher((fragment as ElvaToProductDetailFragment).childFragmentManager)
            }
        }
    }
}
