/*
 * A profile-editing screen that prefills the Octopus check-digit fields from the session member,
 * wires the title dropdown, birthday picker and field validation, then on update decides whether
 * to pop back, send a mobile-number update through the view model, or navigate to the password
 * step with the changed email or Octopus values. The `dirtyFlags` array is the shared state that
 * drives this choice. `submitForm` reads it, and clears a flag when the typed value matches the
 * stored one before re-entering itself. The window's soft-input mode is saved and forced to
 * adjust-pan in `onResume`, then restored in `onPause`.
 */
package com.pelnotro.loyalty.ui.fragment.profile

import androidx.navigation.fragment.NavHostFragment as NavControllerExt
import android.os.Bundle
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.viewModels
import app.base.BaseFragment
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentUpdateProfileBinding
import com.pelnotro.loyalty.ui.dialog.RegisterDobPickerDialogFragment
import app.download.AesCipher
import app.download.InputValidators
import app.download.MemberSession
import app.download.OctopusCheckDigitForm
import app.profile.ActionFragUpdateProfileToFragEnterPassword
import app.ui.helpers.formatMonthDay
import app.ui.helpers.maskCardNumberCompact
import app.ui.helpers.setFocusErrorListener
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setRegexValidation
import app.ui.helpers.validateRegex
import app.ui.helpers.viewBindingOf
import androidx.navigation.fragment.NavHostFragment
import app.callbacks.FragmentDataSupplier
import app.callbacks2.MainOrProfileObserver
import app.profile.ProfileFocusListener
import app.profile.TitleSelectionListener
import app.profile.UpdateProfileObserver
import app.viewmodel.startUpdateProfileRequest
import app.viewmodel.ProfileUpdateViewModel

class UpdateProfileFragment :
    BaseFragment(R.layout.fragment_update_profile) {
    val binding by viewBindingOf(FragmentUpdateProfileBinding::bind)
    val viewModel by viewModels<ProfileUpdateViewModel>()
    @JvmField
    internal val validator = OctopusCheckDigitForm()
    /**
     * Stays null when the title field's edit text is not an `AutoCompleteTextView`. The adapter
     * and listener calls are then skipped through safe calls.
     */
    var titleInput: AutoCompleteTextView? = null
    /**
     * Holds the (month, day) pair from the picker. It is null until a date is chosen, and
     * `showDobPicker` then sends -1 for both.
     */
    var selectedDob: Pair<Int, Int>? = null
    @JvmField
    val dirtyFlags = arrayOf(false, false, false, false) // 0 = birthday, 1 = email, 2 = octopus, 3 = mobilePhoneNo
    /**
     * Null until the first `onResume`. While null, `onPause` leaves the window's mode as it is.
     */
    var savedSoftInputMode: Int? = null
    override fun shouldApplyNavigationBarInset(): Boolean = false
    override fun shouldShowBottomBar(): Boolean = false

    override fun onBindActivity() {
        val member = MemberSession.currentMember()
        val savedCheckDigit = member?.octopusDigitCode
        if (savedCheckDigit != null) {
            binding.layoutOctopusCheckDigit.etCheckDigit.setText(savedCheckDigit)
            binding.layoutConfirmOctopusCheckDigit.etCheckDigit.setText(savedCheckDigit)
        } else {
            // Posting runs the clear on the view's message queue, after the rest of this binding
            // pass, rather than immediately.
            binding.layoutOctopusCheckDigit.etCheckDigit.post {
                binding.layoutOctopusCheckDigit.etCheckDigit.setText(null)
            }
            binding.layoutConfirmOctopusCheckDigit.etCheckDigit.post {
                binding.layoutConfirmOctopusCheckDigit.etCheckDigit.setText(null)
            }
        }
        val titles: Array<String> = resources.getStringArray(R.array.registration_title_list)

        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.list_item,
            titles
        )
        // The safe cast yields null for any other field type.
        titleInput = binding.tilTitle.editText as? AutoCompleteTextView
        titleInput?.setAdapter(adapter)
        titleInput?.setOnItemClickListener(TitleSelectionListener(this))

        // Date picker
        binding.tilBirthday.editText?.setOnClickListener {
            showDobPicker()
        }

        binding.tilBirthday.editText?.setOnFocusChangeListener(ProfileFocusListener(this))

        // Mobile phone number validation rules
        binding.tilPhone.setRegexValidation(
            InputValidators.mobileRegex,
            R.string.registration_error_mobile,
            true
        )

        // Email validation rules
        binding.tilEmail.setRegexValidation(
            InputValidators.emailRegex,
            R.string.registration_error_email,
            false
        )

        setFocusErrorListener(
            binding.tilTitle,
            R.string.registration_error_title
        )

        setFocusErrorListener(
            binding.tilLastname,
            R.string.registration_error_lastname
        )

        setFocusErrorListener(
            binding.tilFirstname,
            R.string.registration_error_firstname
        )

        // Octopus validation rules
        val context = requireContext()
        val tilOctopus = binding.tilOctopus
        val etOctopus = binding.layoutOctopusCheckDigit.etCheckDigit
        val tvErrorOctopus = binding.tvErrorOctopus
        val tvErrorOctopusAgain = binding.tvErrorOctopusAgain
        val tilOctopusAgain = binding.tilOctopusAgain
        val etOctopusAgain = binding.layoutConfirmOctopusCheckDigit.etCheckDigit
        val viewConfirmOctopusCheckDigitUnderline =
            binding.viewConfirmOctopusCheckDigitUnderline
        val viewOctopusCheckDigitUnderline = binding.viewOctopusCheckDigitUnderline

        // Both the entry and confirm fields, their error texts and underlines are handed over
        // together. This lets `validateOctopus`, `validateConfirmOctopus` and
        // `showValidationErrors` act on the pair.
        validator.bindViews(
            context = context,
            tilOctopus = tilOctopus,
            etOctopusCheckDigit = etOctopus,
            tvOctopusError = tvErrorOctopus,
            tvConfirmOctopusError = tvErrorOctopusAgain,
            tilConfirmOctopus = tilOctopusAgain,
            etConfirmOctopusCheckDigit = etOctopusAgain,
            confirmOctopusCheckDigitUnderline = viewConfirmOctopusCheckDigitUnderline,
            octopusCheckDigitUnderline = viewOctopusCheckDigitUnderline
        )
    }

    override fun onInitialize() {
        binding.btnUpdate.setOnClickAction {
            FragmentDataSupplier(this, 2).invoke()
        }
    }

    override fun onSetupViews() {
        screenState.member.observe(viewLifecycleOwner, UpdateProfileObserver(this))

        viewModel.profileUpdateWrapper.observable.observe(viewLifecycleOwner, MainOrProfileObserver(1, this))
    }

    /**
     * Handles mobile first, then Octopus, then email. The return is the `popBackStack` result in
     * one case, the validator's result when nothing is flagged, and true otherwise, including when
     * validation fails and nothing is sent.
     */
    fun submitForm(): Boolean {
        if (dirtyFlags[3]) {
            val originalMobilePhoneNo = MemberSession.currentMember()?.mobilePhoneNo

            // The session holds the number in encrypted form, so the typed number is encrypted the
            // same way before comparing. On a match the flag is cleared. If email and Octopus are
            // also clean the screen pops; otherwise the method re-runs with mobile off.
            if (originalMobilePhoneNo == AesCipher.encrypt(binding.etPhone.text.toString(), false)) {
                dirtyFlags[3] = false
                if (!dirtyFlags[1] && !dirtyFlags[2]) {
                    return NavHostFragment.findNavController(this).popBackStack()
                }
                // The recursion ends because index 3 is now false, so the second pass takes one of
                // the other branches.
                return submitForm()
            }
            // Phone and email must both pass. If either fails, no request starts and the method
            // falls through to return true.
            if (binding.tilPhone.validateRegex(
                    InputValidators.mobileRegex,
                    R.string.registration_error_mobile
                )

                && binding.tilEmail.validateRegex(
                    InputValidators.emailRegex,
                    R.string.registration_error_email,
                    false
                )
            ) {
                // Names are stored encrypted, then the update request is sent with the new mobile number
                val currentFirstname = binding.etFirstname.text.toString()
                val currentLastname = binding.etLastname.text.toString()
                val currentBirthday = binding.etBirthday.text.toString()
                val currentMobilePhoneNo = binding.etPhone.text.toString()
                // Names are encrypted before being stored on the view model. The birthday stays as
                // displayed, and the mobile number is passed plain to the request.
                viewModel.firstName = AesCipher.encrypt(currentFirstname, false)
                viewModel.lastName = AesCipher.encrypt(currentLastname, false)
                viewModel.birthday = currentBirthday
                viewModel.profileUpdateWrapper.startRequest {
                    viewModel.startUpdateProfileRequest(currentMobilePhoneNo)
                }
                return true
            }

        } else if (!dirtyFlags[1] && !dirtyFlags[2]) {
            // With no email or Octopus change flagged, the result comes from the validator's error
            // display.
            return validator.showValidationErrors()
        } else {
            // Null when the email is untouched, so the password step only receives a changed
            // email.
            val email = if (dirtyFlags[1]) {
                binding.etEmail.text.toString()
            } else {
                null
            }

            if (dirtyFlags[2]) {

                // When the card number is unchanged, only the check digits can differ. Both
                // entries are compared to the saved digit.
                if (!isOctopusNumberChanged()) {

                    val savedOctopusCheckDigit = MemberSession.currentMember()?.octopusDigitCode
                    val currentOctopusCheckDigit =
                        binding.layoutOctopusCheckDigit.etCheckDigit.text.toString()
                    val confirmedOctopusCheckDigit =
                        binding.layoutConfirmOctopusCheckDigit.etCheckDigit.text.toString()

                    // Unchanged both Octopus & check digit to popBack
                    if (currentOctopusCheckDigit == savedOctopusCheckDigit
                        && confirmedOctopusCheckDigit == savedOctopusCheckDigit
                    ) {
                        // With an email change still pending, clearing the Octopus flag and
                        // re-running routes to the email-only path below.
                        if (dirtyFlags[1]) {
                            dirtyFlags[2] = false
                            return submitForm()
                        }

                        NavHostFragment.findNavController(this).popBackStack()
                        dirtyFlags[2] = false
                        return true
                    }
                }
                // If either Octopus check fails, nothing navigates and the method returns true at
                // the end.
                if ((validator.validateOctopus()
                            && validator.validateConfirmOctopus())
                ) {

                    // The typed number is sent only when it differs from the stored one. Otherwise
                    // the session's stored number is sent.
                    val octopusNo = if (isOctopusNumberChanged()) {
                        binding.etOctopus.text.toString()
                    } else {
                        MemberSession.currentMember()?.octopusNo
                    }
                    NavControllerExt.findNavController(this).navigate(

                        ActionFragUpdateProfileToFragEnterPassword(
                            email = email,
                            octopus = octopusNo,
                            mobile = null,
                            octopusCheckDigit = binding.layoutOctopusCheckDigit.etCheckDigit.text.toString(),
                        )
                    )
                    return true
                }
            } else {
                // Only reached with index 1 set, so `email` is non-null here. An encrypted match
                // with the session email means nothing changed, so the screen pops and the flag is
                // cleared.
                if (MemberSession.currentMember()?.email == AesCipher.encrypt(email, false)) {
                    NavHostFragment.findNavController(this).popBackStack()
                    dirtyFlags[1] = false
                    return true
                }
                if (
                    binding.tilEmail.validateRegex(
                        InputValidators.emailRegex,
                        R.string.registration_error_email,
                        false
                    )
                ) {
                    // Navigation happens only for a valid email. An invalid one shows the error
                    // and returns true at the end.
                    NavControllerExt.findNavController(this).navigate(
                        ActionFragUpdateProfileToFragEnterPassword(
                            email = email,
                            octopus = null,
                            mobile = null,
                            octopusCheckDigit = null,
                        )
                    )
                }
            }
        }
        return true
    }

    /**
     * Both entry fields are compared with the stored number in its masked compact form. A
     * difference in either one counts as a change. With no session member the reference is null,
     * so any typed text counts as changed.
     */
    fun isOctopusNumberChanged(): Boolean {
        val currentOctopusNo = MemberSession.currentMember()?.octopusNo
            ?.maskCardNumberCompact()

        val curreToGetOctopusNo = binding.etOctopus.text.toString()
        val confirmToGetOctopusNo = binding.etOctopusAgain.text.toString()

        val isChanged = curreToGetOctopusNo != currentOctopusNo
                || confirmToGetOctopusNo != currentOctopusNo
        return isChanged
    }

    fun showDobPicker() {
        val dialog = RegisterDobPickerDialogFragment()

        // -1 marks that no date has been chosen yet.
        val month = selectedDob?.first ?: -1
        val day = selectedDob?.second ?: -1

        dialog.arguments = Bundle().apply {
            putInt("month", month)
            putInt("day", day)
        }

        dialog.dateListener = object : RegisterDobPickerDialogFragment.DobPickerListener {
            override fun onDateSelected(month: Int, day: Int) {
                // The picker reports one-based month and day, as the stored pair and the display are.
                selectedDob = Pair(month, day)
                val formatted = formatMonthDay(month, day)
                binding.tilBirthday.editText?.setText(formatted)
                binding.tilBirthday.editText?.clearFocus()
                // After a pick, focus moves on to the Octopus field.
                binding.tilOctopus.requestFocus()

                // Records the birthday as edited. `submitForm` does not branch on this index.
                dirtyFlags[0] = true
            }

            override fun onCancel() {
                binding.tilBirthday.editText?.clearFocus()
                binding.tilBirthday.clearFocus()
            }
        }

        dialog.show(childFragmentManager, null)
    }

    override fun onResume() {
        super.onResume()
        // The current mode is captured before being replaced, so `onPause` can put it back.
        savedSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
        )
    }

    override fun onPause() {
        super.onPause()
        // Restores the mode saved on resume, returning the window to its setting from before this
        // screen.
        savedSoftInputMode?.let { mode ->
            activity?.window?.setSoftInputMode(mode)
        }
    }
}
