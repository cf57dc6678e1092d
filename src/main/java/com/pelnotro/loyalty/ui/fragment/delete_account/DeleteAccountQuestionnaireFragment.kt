package com.pelnotro.loyalty.ui.fragment.delete_account

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.logJson
import app.ui.helpers.viewBindingOf
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.ConfirmDeleteAccountDialogFragment
import app.adapter.CheckBoxModel
import app.adapter.DimmableCheckBoxAdapter2
import app.callbacks3.AnswerListener
import app.callbacks3.ErrorDialogHandler
import app.callbacks3.FeedbackViewModel
import app.base.BaseFragment
import com.pelnotro.loyalty.databinding.FragmentDeleteAccountQuestionnaireBinding
import app.download.NavigationManager

/**
 * Multi-step questionnaire: pages one to three, then a confirm dialog that sends the delete
 * request.
 */
class DeleteAccountQuestionnaireFragment :
    BaseFragment(R.layout.fragment_delete_account_questionnaire) {

    var reasonValidated = false
    var lastClickTime: Long = 0    // 1. Initialize ViewModel
    val viewModel: FeedbackViewModel by viewModels()    // 2. Initialize ViewBinding
    val binding by viewBindingOf(FragmentDeleteAccountQuestionnaireBinding::bind)

    var reasonText = ""
    // The free-text reason is kept in reasonText and whether its box is checked in
    // reasonValidated.
    val optionsAdapter = DimmableCheckBoxAdapter2<String>(AnswerListener(this), ErrorDialogHandler(this, 0))

    override fun onBindActivity() { // ENTER THE BUTTON CLICK LISTENERS
        with(binding) {
            btnConfirm.setOnClickListener {
                // Page one advances without checks. Pages two and three advance only after
                // validation. Any other value of the step opens the delete dialog.
                when (viewModel.step.value) {
                    CECStep.PAGE_ONE -> {
                        viewModel.advance()
                    }

                    CECStep.PAGE_TWO -> { // validate there is reason
                        validateReason(etPageTwoReason, etPageOneReasonErrorMsg)
                    }

                    CECStep.PAGE_THREE -> { // validate there is reason
                        validateReason(etPageThreeReason, etPageThreeReasonErrorMsg)
                    }

                    else -> {
                        showDeleteConfirmDialog()
                    }
                }
            }

            // Pops back to the dashboard and keeps it on the stack. Ignored while a request is
            // running.
            btnCancel.setOnClickListener {
                if (!viewModel.busy) {
                    with(findNavController()) {
                        popBackStack(R.id.frag_home, false)
                    }
                }
            }

            // At most one page is visible. For a step past PAGE_THREE, all three are hidden.
            viewModel.step.observe(viewLifecycleOwner) { step ->
                binding.llPageOne.isVisible = step == CECStep.PAGE_ONE
                binding.llPageTwo.isVisible = step == CECStep.PAGE_TWO
                binding.llPageThree.isVisible = step == CECStep.PAGE_THREE
            }        // ENTER THE BINDING PROCESS
            // Page 1 -> choosing reason for deletion
            with(rvPage1Reason) {
                adapter = optionsAdapter
                layoutManager = LinearLayoutManager(
                    requireContext(),
                    RecyclerView.VERTICAL,
                    false
                )
            }        // Input data as strings to "Checkbox" on first page
            val options = listOf(
                getString(R.string.account_delete_question_one_option_one),
                getString(R.string.account_delete_question_one_option_two),
                getString(R.string.account_delete_question_one_option_three),
                getString(R.string.account_delete_question_one_option_four),
                getString(R.string.account_delete_question_one_option_five),
                getString(R.string.account_delete_question_one_option_six),
                getString(R.string.account_delete_question_one_option_seven),
                getString(R.string.account_delete_question_one_option_eight)
            )
            // One checkbox per string, in the order listed. A tap is passed to selectRadio.
            optionsAdapter.setList(options.map { s ->
                CheckBoxModel<String>(s)
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)    // Handle the back button event
        // Bound to this fragment's lifecycle, so the callback is dropped when the fragment is
        // destroyed. While active, it replaces the default back action.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                logJson("onclick onBackPressedDispatcher", this)
                handleBackPress()
            }
        })
    }

    /**
     * Navigates only once the feedback is accepted: the OTP step then deletes the account with the
     * same answers. Any other result leaves the user on this screen.
     */
    override fun onSetupViews() {
        // Observe the result of the feedback request
        viewModel.feedbackRequest.observable.observe(viewLifecycleOwner) { result ->
            mainActivity?.handleRestfulAPIResponse(result) {
                openOtpStep()
            }
        }
    }

    /** The feedback was accepted: the OTP step deletes the account with the same answers. */
    fun openOtpStep() {
                findNavController().navigate(R.id.frag_delete_account_otp, Bundle().apply {
                    putString("question1Choices", question1Choices())
                    putString("question1Answer", reasonText)
                    putString("question2Answer", binding.etPageTwoReason.text.toString())
                    putString("question3Answer", binding.etPageThreeReason.text.toString())
                })
    }

    /** The checked reasons of page one, joined with commas in the order they were checked. */
    private fun question1Choices(): String =
        optionsAdapter.checkedItems.joinToString(",") { it.message.orEmpty() }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    fun handleBackPress() {
        // Ignore presses within 500 ms of the previous one or while a request is running
        if (SystemClock.elapsedRealtime() - lastClickTime >= 500L && !viewModel.busy) {
            NavigationManager.onDestinationChanged(findNavController())
        }
        // Updated even when the press is ignored. Presses every 400 ms (0, 400, 800) keep
        // extending the wait, so none of them navigate.
        lastClickTime = SystemClock.elapsedRealtime()
    }

    fun validateReason(
        inputFieldToValidate: EditText,
        errorMessage: TextView
    ) { // show the error if the enabled field is empty, otherwise continue
        // A disabled field always passes. Whitespace-only text counts as filled in.
        if (inputFieldToValidate.isEnabled && inputFieldToValidate.text.toString() == "") {
            errorMessage.visibility = View.VISIBLE
            // Scrolls by the container's height so the error message comes into view.
            binding.llSv.scrollTo(0, binding.llSv.height)
        } else {
            hideKeyboard()
            viewModel.advance()
        }
    }

    // Confirmation dialog shown before the account is deleted
    fun showDeleteConfirmDialog(){
        val dialog = ConfirmDeleteAccountDialogFragment();
        // The user must choose a button; back or an outside tap cannot dismiss it.
        dialog.isCancelable = false;
        val cancel = getString(R.string.account_delete_alert_title);
        val btnCancel = getString(R.string.account_delete_button_cancel);
        val btnDelete = getString(R.string.account_delete_alert_button_delete);

        val bundle = Bundle();
        bundle.putString("buttonActionText", btnDelete);
        bundle.putString("buttonCancelText", btnCancel);
        bundle.putString("message", cancel);
        bundle.putInt("icon", R.drawable.alert_question_mark)
        dialog.arguments=bundle;
        dialog.listener = object : OnDeleteAccountConfirmListener {
            override fun onDeleteAccountConfirm() {
                //call delete function when clicking delete button
                binding.btnConfirm.isEnabled = false
                // The confirm button was disabled first so repeated taps cannot send a second
                // request. Nothing here enables it again, even if the request fails.
                viewModel.deleteRequest(
                    question1Choices(),
                    reasonText,
                    binding.etPageTwoReason.text.toString(),
                    binding.etPageThreeReason.text.toString()
                )
            }
        };
        dialog.show(childFragmentManager, null);
    }

    /** Told by ConfirmDeleteAccountDialogFragment when the user confirms the deletion. */
    interface OnDeleteAccountConfirmListener {
        fun onDeleteAccountConfirm()
    }
}
