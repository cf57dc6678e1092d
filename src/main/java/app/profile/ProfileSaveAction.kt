/*
 * Runs one of two actions chosen by kind. Kind 0 copies the edited names, birthday and title from
 * an UpdateProfileFragment's view model into the stored session member. It then either navigates
 * to the password screen or calls submitForm, and may show a success dialog. Any other kind
 * returns the nobel colour from a Context. target must have the type that kind expects, or the
 * cast throws.
 */
package app.profile

import android.content.Context
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.ui.fragment.profile.UpdateProfileFragment
import app.callbacks.SingleButtonDialogFragmentArgs
import androidx.navigation.fragment.NavHostFragment as NavControllerExt
import app.download.MemberSession

class ProfileSaveAction(val kind: Int, val target: Any) : (() -> Any) {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val fragment = target as UpdateProfileFragment
                // When no member is stored in the session, nothing is saved or shown and the
                // result is still Unit.
                MemberSession.getMember()?.apply {
                    val profileViewModel = fragment.viewModel
                    val isDirty = fragment.dirtyFlags
                    firstName = profileViewModel.firstName
                    lastName = fragment.viewModel.lastName
                    dateOfBirth = fragment.viewModel.birthday
                    title = fragment.viewModel.title
                    MemberSession.setMember(this)
                    // Flag 3 is cleared before navigating, so a later save with no new change to
                    // it takes the submit branch instead.
                    if (isDirty[3]) {
                        isDirty[3] = false
                        // Only the phone text is passed; email, octopus and check digit stay null.
                        val directions =
                            ActionFragUpdateProfileToFragEnterPassword(
                                null,
                                null,
                                fragment.binding.etPhone.text.toString(),
                                null
                            )
                        NavControllerExt.findNavController(fragment).navigate(directions)
                    } else {
                        // The success dialog appears only when submitForm returns false. It cannot
                        // be cancelled, and its action listener is built on the dialog itself.
                        if (!fragment.submitForm()) {
                            fragment.screenState.setMember(this)
                            fragment.apply {
                                SingleButtonDialogFragment().apply {
                                    arguments = SingleButtonDialogFragmentArgs(
                                        fragment.getString(R.string.updateprofile_success),
                                        null
                                    ).toBundle()
                                    isCancelable = false
                                    actionListener = ProfileNavigationListener(this)
                                }.show(childFragmentManager, null)
                            }
                        } else {
                            isDirty[3].javaClass
                        }
                    }
                }
                Unit
            }
            else -> {
                val context = target as Context
                context.getColor(R.color.nobel)
            }
        }
    }
}
