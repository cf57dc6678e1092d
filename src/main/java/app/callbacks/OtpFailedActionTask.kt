/*
 * Handles the single button of the OTP failure dialog. It reads the callback state held as the
 * dialog's listener and acts on its action, then always dismisses the dialog. Resend restarts the
 * OTP request with the step's data. Confirm dismisses the state's dialog fragment. Leave pops the
 * back stack through the point-conversion destination.
 */
package app.callbacks

import androidx.navigation.fragment.findNavController
import app.viewmodel.ResendOtpCoroutine
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.CitiOTPFailedAction
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogWithTitleFragment
import com.pelnotro.loyalty.ui.fragment.citi.CitiPointConversionStepTwoFragment.DialogCallbackState

/** The OTP step the failure dialog was opened from. */
private val DialogCallbackState.fragment get() = dialogFragment
/**
 * This is the step fragment whose view model and arguments feed the resend request.
 */
private val DialogCallbackState.target get() = stepFragment

class OtpFailedActionTask(val dialog: SingleButtonDialogWithTitleFragment) : Function0<Any?> {

    override operator fun invoke(): Any? {
        dialog.listener?.let { listener ->
            listener.fragment.apply {
                when(listener.action) {
                    CitiOTPFailedAction.Resend -> {
                        val target = listener.target
                        // With a null enrollData, applicationUuId is null and toString() sends the
                        // text "null" as the UUID.
                        target.viewModel.resendOtpWrapper.startRequest(
                            ResendOtpCoroutine(
                                applicationUUID = target.stepArgs.enrollData?.applicationUuId.toString(),
                                mobileNo = target.stepArgs.mobileNumber,
                                lastFourDigitsCardNumber = target.stepArgs.lastFourDigitsCardNumber
                            )
                        )

                    }
                    CitiOTPFailedAction.Confirm -> {
                        dismiss()
                    }
                    CitiOTPFailedAction.Leave ->  {
                        // Passing true also removes the point-conversion destination itself, not
                        // only the screens above it.
                        findNavController().popBackStack(R.id.frag_citi_point_conversion, true)
                    }
                }
            }
        }
        dialog.dismiss()
        return Unit
    }
}
