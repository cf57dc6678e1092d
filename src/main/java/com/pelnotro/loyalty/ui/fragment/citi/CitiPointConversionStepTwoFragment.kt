/*
 * Runs the OTP entry screen of a point conversion's second step, with a resend countdown.
 * onBindActivity copies enrollment values into the view model, focuses the pin field, opens the
 * keyboard, hooks the input-finished listener and starts the countdown. submitOtp reads the
 * entered code and starts the verify request, whose results the observers set up in onSetupViews
 * receive. showOtpFailedDialog clears the pin, closes any earlier dialog and shows a one-button
 * dialog labelled for the given action. The timer's onFinish opens that dialog with the Resend
 * action, and onDestroyView cancels the timer.
 */
package com.pelnotro.loyalty.ui.fragment.citi

import android.content.Context
import android.os.CountDownTimer
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.callbacks2.MultiListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.callbacks.SingleButtonDialogArgs
import app.base.BaseFragment
import app.citi.BackPressAction
import app.citi.CitiPointConversionStepTwoFragmentArgs
import app.citi.StepTwoActionHandler
import app.citi.StepTwoGroupFilter
import app.citi.StepTwoOtpListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.CitiOTPFailedAction
import com.pelnotro.loyalty.databinding.FragmentCitiPointConversionStepTwoBinding
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogWithTitleFragment
import app.ui.helpers.setOnClickAction
import app.ui.helpers.showIfNotVisible
import app.ui.helpers.viewBindingOf
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent
import app.viewmodel.CitiPointOtpViewModel
import app.viewmodel.verifyOtpCoroutine
import java.util.concurrent.TimeUnit

class CitiPointConversionStepTwoFragment: BaseFragment(R.layout.fragment_citi_point_conversion_step_two) {

    // Counts down until the OTP may be resent; when it runs out the resend dialog is shown.
    class ResendTimer(private val fragment: CitiPointConversionStepTwoFragment): CountDownTimer(100000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // toSeconds truncates, so 59,999 ms left shows as 59.
            val second = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
            fragment.binding.tvCountDown.text = String.format(fragment.getString(R.string.citi_point_conversion_resend_timer), second)
        }

        override fun onFinish() {
            // The view model's otpReference becomes the dialog message.
            fragment.showOtpFailedDialog(CitiOTPFailedAction.Resend, fragment.viewModel.otpReference)
        }
    }

    /**
     * Passed to the dialog as its listener, carrying the chosen action, the dialog itself and this
     * fragment.
     */
    class DialogCallbackState(
        val action: CitiOTPFailedAction,
        val dialogFragment: SingleButtonDialogWithTitleFragment,
        val stepFragment: CitiPointConversionStepTwoFragment
        )

    val binding by viewBindingOf(FragmentCitiPointConversionStepTwoBinding::bind)
    val viewModel by viewModels<CitiPointOtpViewModel>()
    val stepArgs by navArgs<CitiPointConversionStepTwoFragmentArgs>()

    /**
     * Created on first use and reused after that, so every restart works on the same single timer.
     */
    private val resendTimer by lazy {
        ResendTimer(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach, before any view exists.
        registerBackPressHandler()
    }

    override fun onSetupViews() {
        // Both observers are bound to viewLifecycleOwner, so they stop receiving updates when the
        // view is destroyed.
        viewModel.verifyOtpWrapper.observable.observe(viewLifecycleOwner) { StepTwoGroupFilter(0, this).invoke(it) }
        viewModel.resendOtpWrapper.observable.observe(viewLifecycleOwner) { StepTwoActionHandler(0, this).invoke(it) }
    }

    override fun onBindActivity() {
        // Both values stay null when enrollData is null. submitOtp and the Resend dialog later
        // read them back from the view model.
        viewModel.otpReference = stepArgs.enrollData?.otpExpiredMessage
        viewModel.otpPhone = stepArgs.enrollData?.controlFlowId
        binding.viewStepBar.setCurrentStep(2)
        binding.viewOtp.findViewById<EditText>(R.id.et_pin).requestFocus()
        val otpInputView = binding.viewOtp.findViewById<EditText>(R.id.et_pin)
        (otpInputView.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(otpInputView, 0)
        binding.viewOtp.setOnFinishInputCallBack(StepTwoOtpListener(this))
        startResendCountdown()
        // Without an activity only the keyboard listener is skipped, because the countdown has
        // already started.
        val activity = activity ?: return
        KeyboardVisibilityEvent.setEventListener(activity, viewLifecycleOwner, MultiListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resendTimer.cancel()
    }

    override fun onInitialize() {
        binding.btnAction.setOnClickAction { BackPressAction(this, 0).invoke() }
    }

    fun submitOtp() {
        val model = viewModel
        val controlFlowId = viewModel.otpPhone
        val applicationUuid = stepArgs.enrollData?.applicationUuId
        val applicationUuidText = applicationUuid.toString()
        val otp = binding.viewOtp.getText()
        // The OTP and IDs are read before this call, and the lambda only uses those captured
        // values.
        model.verifyOtpWrapper.startRequest { verifyOtpCoroutine(controlFlowId, applicationUuidText, otp) }
    }

    fun showOtpFailedDialog(action: CitiOTPFailedAction?, message: String?) {
        // The pin is cleared on every call, including calls with a null action.
        binding.viewOtp.findViewById<EditText>(R.id.et_pin).setText("")
        // Looks the dialog up by the same canonical-name tag used in show, so an earlier dialog is
        // closed before a new one opens.
        val dr = (childFragmentManager.findFragmentByTag(SingleButtonDialogWithTitleFragment::class.java.canonicalName) as? SingleButtonDialogWithTitleFragment)
        dr?.dismiss()
        // A null action only clears and dismisses; no new dialog is shown.
        action ?: return

        val buttonText = when (action) {
            CitiOTPFailedAction.Confirm -> getString(R.string.common_confirm)
            CitiOTPFailedAction.Leave -> getString(R.string.citi_point_conversion_back_to_home)
            CitiOTPFailedAction.Resend -> getString(R.string.citi_point_conversion_resend)
        }

        if (action is CitiOTPFailedAction.Resend) {
            // The screen button also switches to the resend label. startResendCountdown sets it
            // back to the next-step label.
            binding.btnAction.setText(getString(R.string.citi_point_conversion_resend))
        }

        SingleButtonDialogWithTitleFragment().apply {
            arguments = SingleButtonDialogArgs(
                this@CitiPointConversionStepTwoFragment.getString(R.string.citi_point_conversion_verification_fail),
                message,
                buttonText,
                R.drawable.alert_valid_error
            ).toBundle()
            listener = DialogCallbackState(action, this, this@CitiPointConversionStepTwoFragment)
        }.show(childFragmentManager, SingleButtonDialogWithTitleFragment::class.java.canonicalName)
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    fun startResendCountdown() {
        binding.tvCountDown.showIfNotVisible()
        binding.btnAction.setText(getString(R.string.citi_point_conversion_next_step))
        // Cancelling first makes a repeated call restart the countdown from the full 100 seconds.
        resendTimer.cancel()
        resendTimer.start()
    }
}
