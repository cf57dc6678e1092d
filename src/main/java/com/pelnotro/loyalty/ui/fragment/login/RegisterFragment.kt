/*
 * Runs the member registration form: it prefills the contact and password fields from the
 * navigation arguments, attaches field validation and a birthday picker, and chains the keyboard
 * Next action through the Octopus number and check-digit fields. On submit, a short-circuiting
 * chain of validators runs. When every check passes and the terms box is ticked, the field values
 * are written into the request object held on the RegisterViewModel class, some of them encrypted
 * first. The request then starts through registerCheckingWrapper, and RegisterObserver, attached
 * in onSetupViews, handles the result. The title lives in that shared request: onBindActivity
 * clears it and onResume shows it again.
 */
package com.pelnotro.loyalty.ui.fragment.login

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.base.BaseFragment
import app.fragment.callbacks.RegisterFragmentArgs
import app.fragment.callbacks.RegisterObserver
import app.fragment.callbacks.TermsWebViewAction
import app.fragment.callbacks.TitleSpinnerListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.RegisterDobPickerDialogFragment
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import com.pelnotro.loyalty.databinding.FragmentRegisterBinding
import app.ui.helpers.formatMonthDay
import app.ui.helpers.setFocusErrorListener
import app.ui.helpers.setOnClickAction
import app.ui.helpers.setRegexValidation
import app.ui.helpers.validateConfirmPassword
import app.ui.helpers.validateNotEmpty
import app.ui.helpers.validateRegex
import app.ui.helpers.attachRegexFocusValidation
import app.ui.helpers.viewBindingOf
import app.callbacks.SingleButtonDialogFragmentArgs
import app.network.base.TitleResolver
import app.download.AesCipher
import app.download.InputValidators
import app.download.OctopusCheckDigitForm
import app.viewmodel.memberRegisterCheckingSuspend
import app.viewmodel.RegisterViewModel

class RegisterFragment : BaseFragment(R.layout.fragment_register) {

    val args: RegisterFragmentArgs by navArgs()
    val binding: FragmentRegisterBinding by viewBindingOf(FragmentRegisterBinding::bind)
    val viewModel: RegisterViewModel by viewModels()

    /**
     * Holds the (month, day) pair chosen in the picker. It is null until a date is picked, and
     * while null the picker is opened with -1 for both values.
     */
    private var selectedDob: Pair<Int, Int>? = null

    /**
     * Creates a new picker dialog on every call; both a tap on the birthday field and that field
     * gaining focus call it. Any exception while building or showing the dialog is printed and
     * swallowed, so the form stays usable without a picker.
     */
    fun showDobPicker() {

        try {
            val datePickerDialog = RegisterDobPickerDialogFragment()

            val bundle = Bundle()
            // Reopening the picker after 12 May was chosen passes month 5 and day 12, so the
            // picker starts from the last choice.
            bundle.putInt("month", selectedDob?.first ?: -1)
            bundle.putInt("day", selectedDob?.second ?: -1)

            datePickerDialog.arguments = bundle
            datePickerDialog.dateListener =
                object : RegisterDobPickerDialogFragment.DobPickerListener {
                    override fun onDateSelected(month: Int, day: Int) {
                        // The picker reports one-based month and day, as the stored pair and the
                        // formatted text are. For example, 12 May is stored as (5, 12).
                        selectedDob = Pair(month, day)
                        val dateString = formatMonthDay(month, day)
                        binding.tilBirthday.editText?.setText(dateString)

                        // Taking focus off the birthday field means its next focus gain fires the
                        // focus listener again. Focus then moves on to the Octopus field.
                        binding.tilBirthday.editText?.clearFocus()
                        binding.tilOctopus.requestFocus()

                        // The keyboard service is looked up through the dialog's context. If that
                        // context is null, the keyboard is simply not shown.
                        val imm = datePickerDialog.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        imm?.showSoftInput(binding.etOctopus, 0)
                    }

                    override fun onCancel() {
                        binding.tilBirthday.editText?.clearFocus()
                        binding.tilBirthday.clearFocus()
                    }
                }
            // Showing the picker on childFragmentManager ties its lifetime to this fragment.
            datePickerDialog.show(childFragmentManager, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onInitialize() {
        binding.btnRegister.setOnClickAction { submitRegistration() }
    }

    override fun onBindActivity() {
        val tAdapter = ArrayAdapter<String>(
            requireContext(),
            com.pelnotro.loyalty.R.layout.list_item,
            resources.getStringArray(R.array.registration_title_list),
        )
        // Resets the title to an empty string each time the views are bound. Because an empty
        // string is not null, onResume still passes it to TitleResolver.
        with(RegisterViewModel.registerCheckingRequest) {
            Title = ""
        }

        (binding.tilTitle.editText as? AutoCompleteTextView)?.also { textView ->
            textView.setAdapter(tAdapter)
            // The listener gets this fragment, and is the only shown hook that reacts to picking a
            // title from the list.
            textView.setOnItemClickListener(TitleSpinnerListener(this))
        }

        val tncString = getString(R.string.registration_tnc_underline)
        val tncText = getString(R.string.registration_tnc)
        binding.tvTnc.text = SpannableString(tncText).apply {
            val spanBegin = tncText.indexOf(tncString)
            if (spanBegin != -1)
                setSpan(
                    UnderlineSpan(),
                    spanBegin,
                    spanBegin + tncString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
        }

        // The whole terms text is clickable, not just the underlined part.
        binding.tvTnc.setOnClickAction { TermsWebViewAction().invoke() }

        binding.tilBirthday.editText?.let {
            it.setOnClickAction { showDobPicker() }
        }

        // Only a focus gain opens the picker; losing focus returns early.
        binding.tilBirthday.editText?.setOnFocusChangeListener { _, b ->
            if (!b) return@setOnFocusChangeListener
            showDobPicker()
        }

        with(binding) {
            // Prefill the phone or e-mail field with whatever the user typed on the login screen
            when {
                // The mobile pattern is tested first, so input matching both patterns fills the
                // phone field. Input matching neither, or a null user, fills nothing.
                args.user?.let { InputValidators.mobileRegex.matches(it) } == true -> tilPhone.editText?.setText(
                    args.user,
                )

                args.user?.let { InputValidators.emailRegex.matches(it) } == true -> tilEmail.editText?.setText(
                    args.user,
                )
            }
            // A missing password argument leaves the field empty rather than showing "null".
            tilPassword.editText?.setText(args.password ?: "")

            tilPhone.setRegexValidation(
                InputValidators.mobileRegex,
                R.string.registration_error_mobile,
                true,
            )
            tilEmail.setRegexValidation(
                InputValidators.emailRegex,
                R.string.registration_error_email,
                false,
            )
            attachRegexFocusValidation(
                R.string.registration_error_confirm_password_format,
                tvError,
                tilPassword,
                tilConfirmPassword,
                InputValidators.passwordRegex,
            )
            setFocusErrorListener(tilTitle, R.string.registration_error_title)
            setFocusErrorListener(tilLastname, R.string.registration_error_lastname)
            setFocusErrorListener(tilFirstname, R.string.registration_error_firstname)

            // registrationHelper is declared at the bottom of the class, but it is set when the
            // fragment is constructed, so it already exists when the views are bound here.
            with(registrationHelper) {
                val context = requireContext()
                // The form has a tilOctopus of its own, so the binding's is named.
                bindViews(
                    context,
                    binding.tilOctopus,
                    layoutOctopusCheckDigit.etCheckDigit,
                    tvErrorOctopus,
                    tvErrorOctopusAgain,
                    tilOctopusAgain,
                    layoutConfirmOctopusCheckDigit.etCheckDigit,
                    viewOctopusCheckDigitUnderline,
                    viewConfirmOctopusCheckDigitUnderline,
                )
            }

            // Next moves focus from Octopus number to its check digit, then to the confirm number,
            // then to its check digit, and then to first name. Returning true consumes the action;
            // any other action returns false and keeps the default handling.
            etOctopus.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        layoutOctopusCheckDigit.etCheckDigit.requestFocus()
                        return@setOnEditorActionListener true
                    }

                    else -> return@setOnEditorActionListener false
                }
            }
            layoutOctopusCheckDigit.etCheckDigit.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        etOctopusAgain.requestFocus()
                        return@setOnEditorActionListener true
                    }

                    else -> return@setOnEditorActionListener false
                }
            }
            etOctopusAgain.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        layoutConfirmOctopusCheckDigit.etCheckDigit.requestFocus()
                        return@setOnEditorActionListener true
                    }

                    else -> return@setOnEditorActionListener false
                }
            }
            layoutConfirmOctopusCheckDigit.etCheckDigit.setOnEditorActionListener { _, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_NEXT -> {
                        etFirstname.requestFocus()
                        return@setOnEditorActionListener true
                    }

                    else -> return@setOnEditorActionListener false
                }
            }
        }
    }

    /**
     * Shows the title held in the shared request again whenever the screen returns to the
     * foreground, for example after another screen was on top.
     */
    override fun onResume() {
        super.onResume()

        RegisterViewModel.registerCheckingRequest.Title?.let {
            binding.tilTitle.editText?.setText(TitleResolver.getTitleString(resources, it))
        }
    }

    /**
     * The observer is bound to viewLifecycleOwner, so it stops receiving updates once this
     * fragment's view is destroyed.
     */
    override fun onSetupViews() = with(viewModel.registerCheckingWrapper) {
        observable.observe(viewLifecycleOwner, RegisterObserver(this@RegisterFragment))
    }

    /**
     * The && chain stops at the first failing check, so later validators do not run and show no
     * error. The order of the checks therefore decides which field is reported. validateNotEmpty
     * and showValidationErrors are negated, so a true result from either blocks submission.
     */
    private fun submitRegistration() = with(registrationHelper) {
        val res = with(binding) {
            !tilPhone.validateNotEmpty(R.string.registration_error_mobile) &&
                tilPhone.validateRegex(
                    InputValidators.mobileRegex,
                    R.string.registration_error_mobile,
                ) &&
                tilEmail.validateRegex(
                    InputValidators.emailRegex,
                    R.string.registration_error_email,
                    false,
                ) &&
                !tilPassword.validateNotEmpty(R.string.registration_error_password_format) &&
                tilPassword.validateRegex(
                    InputValidators.passwordRegex,
                    R.string.registration_error_password_format,
                ) &&
                !tilConfirmPassword.validateNotEmpty(R.string.registration_error_confirm_password_format) &&
                tilConfirmPassword.validateRegex(
                    InputValidators.passwordRegex,
                    R.string.registration_error_confirm_password_format,
                ) &&
                validateConfirmPassword(tilConfirmPassword, tilPassword) &&
                !tilTitle.validateNotEmpty(R.string.registration_error_title) &&
                !tilLastname.validateNotEmpty(R.string.registration_error_lastname) &&
                !tilFirstname.validateNotEmpty(R.string.registration_error_firstname) &&
                !showValidationErrors() &&
                validateConfirmOctopus()
        }
        if (res) {
            // Valid input with the terms box unticked only shows a one-button dialog, and no
            // request is sent.
            if (!binding.cbAgreeTC.isChecked) {
                val message = this@RegisterFragment.getString(R.string.registration_error_tnc)
                SingleButtonDialogFragment().apply {
                    arguments = SingleButtonDialogFragmentArgs(
                        message,
                        null,
                    ).toBundle()
                }.show(childFragmentManager, null)
            } else {
                hideKeyboard()

                with(binding) {
                    // The values are written into the request reached through the
                    // RegisterViewModel class rather than through this fragment's viewModel
                    // instance.
                    with(RegisterViewModel.registerCheckingRequest) {
                        val mail = etEmail.text.toString()
                        val mobile = etPhone.text.toString()
                        val password = etPassword.text.toString()
                        val firstName = etFirstname.text.toString()
                        val lastName = etLastname.text.toString()
                        val dob = etBirthday.text.toString()
                        val octopus = etOctopus.text.toString()
                        val promo = etReferral.text.toString()
                        val cbAgreeReceive = cbAgreeReceive.isChecked
                        val checkDigit = layoutOctopusCheckDigit.etCheckDigit.text.toString()

                        // Email, phone, password and both names are encrypted before storing.
                        // Birthday, Octopus number, promo code and check digit are stored as
                        // typed.
                        Email = AesCipher.encrypt(mail, false)
                        MobilePhoneNo = AesCipher.encrypt(mobile, false)
                        Password = AesCipher.encrypt(password, false)
                        LastName = AesCipher.encrypt(lastName, false)
                        FirstName = AesCipher.encrypt(firstName, false)
                        // The birthday is taken from the field's formatted text, not from
                        // selectedDob.
                        DateOfBirth = dob
                        OctopusNo = octopus
                        PromoCode = promo
                        AcceptEmail = cbAgreeReceive
                        OctopusDigitCode = checkDigit
                    }
                }

                viewModel.registerCheckingWrapper.apply {
                    // reset is called before each new request is started on the same wrapper.
                    reset()
                    startRequest {
                        // The request starts only after every field of the shared request has been
                        // set just above.
                        viewModel.memberRegisterCheckingSuspend()
                    }
                }
            }
        } else {
            // Vibrate to signal that a field failed validation
            (activity?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).apply {
                // API 26 and later take a VibrationEffect; older versions use vibrate(long). Both
                // give a single 200 ms pulse.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrate(
                        VibrationEffect.createOneShot(
                            200,
                            VibrationEffect.DEFAULT_AMPLITUDE,
                        ),
                    )
                } else {
                    vibrate(200)
                }
            }
        }
    }

    /**
     * The bottom bar is hidden while this form is open.
     */
    override fun shouldShowBottomBar(): Boolean = false

    override fun shouldApplyNavigationBarInset(): Boolean = false

    /**
     * One instance per fragment is shared by bindViews during binding and by showValidationErrors
     * and validateConfirmOctopus during submit, so the views it holds are the ones those checks
     * read.
     */
    private val registrationHelper = OctopusCheckDigitForm()
}
