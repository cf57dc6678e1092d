/*
 * Runs a suspend Retrofit request on the IO dispatcher inside the caller's scope and reports it
 * through the given LiveData: loading first, then exactly one success or failure. Only HTTP 200 or
 * 201 with a body State of 100000 counts as success. Any other HTTP code becomes an APIException
 * carrying the best message available. A 200 or 201 with another State is logged with member
 * session details and becomes a ServerDefinedException. Anything thrown by the request or the
 * handling is posted as a plain failure.
 */
package app.network.base

import androidx.lifecycle.MutableLiveData
import app.download.MemberSession
import app.ui.helpers.logJson
import com.pelnotro.loyalty.data.api.APIException
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.response.BaseResponse
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.ExceptionLogger
import retrofit2.Response as ApiResponse
import org.json.JSONObject
import java.util.Calendar

class APIRepository<T : BaseResponse> : ResourceFetcher<T>() {
    var job: Job? = null

    override fun fetch(scope: CoroutineScope, liveData: MutableLiveData<Resources<T>>, request: suspend () -> ApiResponse<T>) {
        job?.cancel(null)
        job = Job()

        liveData.postValue(Resources.loading())

        scope.launch(Dispatchers.IO) {
            try {
                val response: ApiResponse<T> = request()

                // Only 200 and 201 are treated as HTTP success, so a 204 goes down this error
                // branch.
                if(response.raw().code != 200 && response.raw().code != 201) {
                    val errorString = response.errorBody()?.string()
                    var displayMessage: String? = null

                    if(errorString != null) {
                        // A body that is not JSON, such as an HTML error page, gives null here
                        // instead of throwing, which leaves displayMessage to the fallbacks below.
                        val json = try { JSONObject(errorString) } catch (t: Throwable) {
                            null
                        }

                        if (json != null && json.has("Message")) {
                            val jsonMessage: Any? = json.get("Message")

                            // A non-string "Message", such as {"Message": 5}, is ignored.
                            if(jsonMessage is String) {
                                displayMessage = jsonMessage
                            }
                        }
                    }

                    val errorCode = response.raw().code

                    // The message is chosen in this order: the "Message" string from the error
                    // body, then the parsed body's Message, then the HTTP reason phrase of the raw
                    // response.
                    displayMessage = if(displayMessage != null) {
                        displayMessage
                    } else { response.body()?.Message ?: response.raw().message }

                    liveData.postValue(Resources.failure(APIException(errorCode, errorMessage = displayMessage)))
                } else if(response.body()?.State == 100000) {
                    // 100000 is the server's success state
                    liveData.postValue(Resources.success(response.body()!!))
                } else {
                    // Failures while logging are swallowed so the ServerDefinedException below is
                    // still posted.
                    try {
                        val c = Calendar.getInstance()

                        ExceptionLogger.getInstance().log("Time : " + c.time)
                        ExceptionLogger.getInstance().log("Request : " + response.raw().request.url)
                        ExceptionLogger.getInstance().log("State : " + response.body()?.State)
                        ExceptionLogger.getInstance().log("Message : " + response.body()?.Message)
                        ExceptionLogger.getInstance().log("MemberId : " + MemberSession.memberId())
                        // The token value itself is never logged; the line reads "[redacted]" when
                        // a token value exists and "null" otherwise.
                        ExceptionLogger.getInstance().log("MemberToken : " + MemberSession.memberToken()?.tokenValue?.let { "[redacted]" })
                        ExceptionLogger.getInstance().log("UID : " + MemberSession.memberToken()?.uid)
                        ExceptionLogger.getInstance().log("FCM : " + MemberSession.fcmToken())

                        // A synthetic Throwable is logged after the detail lines, so they arrive
                        // as one reported exception.
                        ExceptionLogger.getInstance().logThrowable(Throwable("API Exception"))
                    } catch (e: Exception) {

                    }

                    // A null body also lands here, because its State is null; Gson then serializes
                    // it as "null".
                    liveData.postValue(Resources.failure(ServerDefinedException(response.body()?.State, response.body()?.Message, Gson().toJson(response.body()))))
                }
            } catch (exception: Exception) {
                logJson("Repository Exception : $exception , message : "+ exception.localizedMessage, this)
                liveData.postValue(Resources.failure(exception))
            }
        }
    }
}
