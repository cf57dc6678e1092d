/*
 * Tracks the questionnaire's current step and sends its answers. step starts at 1 and advance
 * moves it forward one at a time. deleteRequest wraps the four answer strings in a feedback
 * request, and feedbackRequest runs that request in the view model's scope.
 */
package app.callbacks3

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import app.base.BaseViewModel

import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.RestfulAPIWrapper
import com.pelnotro.loyalty.data.api.request.AccountDeletionSubmitFeedbackRequest

import okhttp3.ResponseBody

class FeedbackViewModel : BaseViewModel() {
    val step = MutableLiveData(1)
    // Set while the step is being advanced
    var busy: Boolean = false

    fun advance() {
        busy = true
        // From step 3 this posts 4. At step 4 nothing is posted, so 4 is the highest step.
        if (step.value!! < 4) {
            // postValue delivers the value later, so step.value still reads the old number right
            // after this call returns.
            step.postValue(step.value!! + 1)
        }
        busy = false
    }

    val feedbackRequest =
        RestfulAPIWrapper<ResponseBody>(
            APITag.AccountDeletionSubmitFeedback,
            viewModelScope
        )

    /** Sends the questionnaire answers; the result arrives through [feedbackRequest]. */
    fun deleteRequest(question1Choices: String, question1Answer: String, question2Answer: String, question3Answer: String) {
        feedbackRequest.startRequest {
            APIManager.accountDeletionSubmitFeedback(
                AccountDeletionSubmitFeedbackRequest(question1Choices, question1Answer, question2Answer, question3Answer)
            )
        }
    }
}
