package app.callbacks3

import com.pelnotro.loyalty.ui.fragment.delete_account.DeleteAccountQuestionnaireFragment

// Keeps the answer entered in the questionnaire on the fragment
class AnswerListener(
    private val fragment: DeleteAccountQuestionnaireFragment) : (String) -> Unit {
    /**
     * Each call replaces the stored text, with nothing appended or checked.
     */
    override fun invoke(ans: String) {
        fragment.reasonText = ans
    }
}
