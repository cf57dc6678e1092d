/*
 * Sets up the first step of the points conversion flow: it marks step one on the step bar, shows
 * the member's decrypted mobile number in a read-only field, and makes every occurrence of the FAQ
 * phrase in the OTP reminder clickable. Taps on the info icon and confirm button go to listener
 * objects built around this fragment. Enrollment responses from the fragment-scoped view model go
 * to an observer.
 */
package com.pelnotro.loyalty.ui.fragment.citi

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.fragment.app.viewModels
import androidx.navigation.navGraphViewModels
import app.base.BaseFragment
import app.callbacks.FragmentActionInvoker
import app.citi.CitiPointConversionStepOneFaqSpan
import app.citi.CitiPointConversionStepOneObserver
import app.citi.ShowCreditCardNoteClickListener
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.databinding.FragmentCitiPointConversionStepOneBinding
import app.download.AesCipher
import app.download.MemberSession
import app.ui.helpers.setOnClickAction
import app.ui.helpers.viewBindingOf
import app.viewmodel.CitiPointConversionConfigHolder
import app.viewmodel.CitiPointConversionViewModel

class CitiPointConversionStepOneFragment : BaseFragment(R.layout.fragment_citi_point_conversion_step_one) {

    val binding: FragmentCitiPointConversionStepOneBinding by viewBindingOf(FragmentCitiPointConversionStepOneBinding::bind)

    // scoped to the nested conversion navigation graph
    val navViewModel by navGraphViewModels<CitiPointConversionConfigHolder>(R.id.nested_nav_citi_point_conversion)

    /**
     * The owner is this fragment, so this instance is not shared, unlike navViewModel, which every
     * fragment in the nested graph shares.
     */
    val viewModel: CitiPointConversionViewModel by viewModels(ownerProducer = { this })

    override fun onBindActivity() {
        binding.viewStepBar.setCurrentStep(1)
        // A null key listener stops typing while the field still shows its text.
        binding.etPhoneNumber.keyListener = null
        binding.etPhoneNumber.setText(AesCipher.decrypt(MemberSession.member()?.mobilePhoneNo, false))

        // handle FAQ link click on OTP Reminder
        binding.tvOtpReminder.movementMethod = LinkMovementMethod.getInstance()
        val reminderText = SpannableString(getString(R.string.citi_points_conversion_otp_reminder))

        val faqText = getString(R.string.citi_points_conversion_otp_faq)
        // For example, with the reminder "FAQ or FAQ" and the phrase "FAQ", the loop spans 0..3,
        // resumes at 3, spans 7..10, resumes at 10, then indexOf returns -1 and the loop ends.
        var startIndex = 0
        while (startIndex != -1) {
            startIndex = reminderText.toString().indexOf(faqText.toString(), startIndex)
            if (startIndex != -1) {
                reminderText.setSpan(CitiPointConversionStepOneFaqSpan(this),
                    startIndex, startIndex + faqText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                startIndex += faqText.length
            }
        }
        binding.tvOtpReminder.text = reminderText
    }

    override fun onInitialize() {
        binding.ivInfo.setOnClickListener(ShowCreditCardNoteClickListener(this))
        binding.btnConfirm.setOnClickAction { FragmentActionInvoker(1, this).invoke() }
    }

    override fun onSetupViews() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.enrollResponse.observable.observe(viewLifecycleOwner) {
            CitiPointConversionStepOneObserver(this).invoke(it)
        }
    }

    override fun shouldShowBottomBar(): Boolean = false

}
