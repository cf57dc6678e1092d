/*
 * Handles clicks for two kinds of target, chosen by kind: 0 reports Dismissed to a ResultHandler,
 * and any other value validates and advances the steps of DeleteAccountQuestionnaireFragment. That
 * second path reads and writes the fragment's lastClickTime, viewModel, binding, options adapter
 * and reason fields. The target must therefore be that fragment, or the cast throws.
 */
package app.dialog

import android.os.SystemClock
import android.view.View
import app.base.BaseFragment
import app.ui.dialog.AppDialogResult as DialogResult
import com.pelnotro.loyalty.ui.fragment.delete_account.DeleteAccountQuestionnaireFragment
import app.callbacks3.FeedbackViewModel
import app.adapter.DimmableCheckBoxAdapter2
import com.pelnotro.loyalty.databinding.FragmentDeleteAccountQuestionnaireBinding

/** The questionnaire's state and fields under the names of this handler. */
private val FeedbackViewModel.isLoading get() = busy
private val FeedbackViewModel.currentStep get() = step
private fun FeedbackViewModel.proceed() = advance()
private val DimmableCheckBoxAdapter2<String>.selectedOptions get() = checkedItems
private val FragmentDeleteAccountQuestionnaireBinding.scrollView get() = llSv
private val FragmentDeleteAccountQuestionnaireBinding.stepTwoInput get() = etPageTwoReason
private val FragmentDeleteAccountQuestionnaireBinding.stepTwoError get() = etPageOneReasonErrorMsg
private val FragmentDeleteAccountQuestionnaireBinding.stepThreeInput get() = etPageThreeReason
private val FragmentDeleteAccountQuestionnaireBinding.stepThreeError get() = etPageThreeReasonErrorMsg

class ClickHandler(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // A local copy lets the cast below smart-cast target for the rest of the branch.
        val target = target
        when (kind) {
            0 -> (target as ResultHandler).invoke(DialogResult.Dismissed)
            else -> {
                target as DeleteAccountQuestionnaireFragment
                // Clicks within 500 ms of the previous one, or while the view model is busy, are ignored
                if (SystemClock.elapsedRealtime() - target.lastClickTime >= 500 && !target.viewModel.isLoading) {
                    // Step 1 needs at least one checked option and, once the reason has been
                    // validated, a non-empty reason text. Steps 2 and 3 hand their own input and
                    // error views to validateReason, and any other step does nothing.
                    when (target.viewModel.currentStep.value) {
                        1 -> target.binding.errorView.apply {
                            if (target.optionsAdapter.selectedOptions.isEmpty()) {
                                visibility = View.VISIBLE
                                target.binding.scrollView.scrollTo(0, target.binding.scrollView.height)
                            } else {
                                if (target.reasonValidated && target.reasonText == "") {
                                    visibility = View.VISIBLE
                                    target.binding.scrollView.scrollTo(0, target.binding.scrollView.height)
                                } else {
                                    visibility = View.GONE
                                    target.hideKeyboard()
                                    target.viewModel.proceed()
                                }
                            }
                        }

                        2 -> target.validateReason(target.binding.stepTwoInput, target.binding.stepTwoError)
                        3 -> target.validateReason(target.binding.stepThreeInput, target.binding.stepThreeError)
                    }
                }
                // This runs on ignored clicks too, so taps at 1000, 1300 and 1700 ms are all
                // ignored after the first. Each comes under 500 ms after the one before, even
                // though the third is 700 ms after the first accepted tap.
                target.lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    }
}
