package app.callbacks3

import app.base.BaseFragment
import com.pelnotro.loyalty.ui.fragment.delete_account.DeleteAccountQuestionnaireFragment

/** Success of the delete-account feedback request (kind 0): the questionnaire moves on to the OTP step. */
class ResourcesSuccessHandler(private val target: BaseFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        (target as DeleteAccountQuestionnaireFragment).openOtpStep()
    }
}
