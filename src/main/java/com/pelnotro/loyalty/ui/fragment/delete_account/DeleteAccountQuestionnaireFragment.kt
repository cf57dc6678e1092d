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

    private var reasonValidated = false
    private var lastClickTime: Long = 0    // 1. Initialize ViewModel
    private val viewModel: FeedbackViewModel by viewModels()    // 2. Initialize ViewBinding
    private val binding by viewBindingOf(FragmentDeleteAccountQuestionnaireBinding::bind)

    private var reasonText = ""
    private val optionsAdapter = DimmableCheckBoxAdapter2({
        viewModel.selectRadio(it)
    }, {
        // Records the time so a back press within 500 ms after this is ignored by handleBackPress.
        lastClickTime = SystemClock.elapsedRealtime()
        if (!viewModel.isBusy) {
            NavigationManager.onDestinationChanged(findNavController())
        }
    })

    override fun onBindActivity() { // ENTER THE BUTTON CLICK LISTENERS
        with(binding) {
            btnConfirm.setOnClickListener {
                // Page one advances without checks. Pages two and three advance only after
                // validation. Any other value of the step opens the delete dialog.
                when (viewModel.currentStep.value) {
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
                if (!viewModel.isBusy) {
                    with(findNavController()) {
                        popBackStack(R.id.dashboardFragment, false)
                    }
                }
            }

            // At most one page is visible. For a step past PAGE_THREE, all three are hidden.
            viewModel.currentStep.observe(viewLifecycleOwner) { step ->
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
            optionsAdapter.items = options.map { s ->
                CheckBoxModel(s)
            }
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
     * Navigates only when extra reads as true. Any other value leaves the user on this screen.
     */
    override fun onSetupViews() {
        // Observe the result of the feedback request
        viewModel.feedbackRequest.observable.observe(viewLifecycleOwner) { result ->
            if (result.extra.toBoolean()) {
                findNavController().navigate(R.id.deleteAccountSuccessFragment)
            }
        }
    }

    override fun shouldShowBottomBar(): Boolean {
        return false
    }

    fun handleBackPress() {
        // Ignore presses within 500 ms of the previous one or while a request is running
        if (SystemClock.elapsedRealtime() - lastClickTime >= 500L && !viewModel.isBusy) {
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
            hideKeyboard(this)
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
        dialog.listener = object : ConfirmDeleteAccountDialogFragment.ConfirmDeleteDialogListener{
            override fun onConfirmDelete() {
                //call delete function when clicking delete button
                binding.btnConfirm.isEnabled = false
                // The confirm button was disabled first so repeated taps cannot send a second
                // request. Nothing here enables it again, even if the request fails.
                viewModel.deleteRequest()
            }
        };
        dialog.show(childFragmentManager, null);
    }

}
