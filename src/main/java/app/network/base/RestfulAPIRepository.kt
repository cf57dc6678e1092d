/*
 * Turns a Retrofit response into a Resources value posted to LiveData, choosing the result by HTTP
 * status code and, for 400 and 500, by substrings of the request URL. The request runs on the IO
 * dispatcher in the caller's scope after a loading value is posted. Most failures carry the
 * caller's requestUUID. The companion helpers are the fallbacks for bodies that don't fit:
 * handleErrorResponse parses an ErrorResponse, and postUnknownError posts state 800000 and, if
 * that throws, falls back to handleErrorResponse. Coroutine cancellation is dropped silently.
 */
package app.network.base

import retrofit2.Response as ApiResponse
import androidx.lifecycle.MutableLiveData
import app.ui.helpers.logJson
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.ServerDefinedException
import com.pelnotro.loyalty.data.api.response.ErrorResponse
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Response
import org.json.JSONObject
import com.google.gson.reflect.TypeToken as TypeCapture
import java.io.IOException
import java.util.concurrent.CancellationException

class RestfulAPIRepository<T> {
    var job: Job? = null

    fun requestAPI(scope: CoroutineScope, requestUUID: String?, liveData: MutableLiveData<Resources<T>>, request: suspend () -> Response<T>) {
        job?.cancel(null)
        job = Job()

        liveData.postValue(Resources.loading())

        scope.launch(Dispatchers.IO) {
            try {
                val response: ApiResponse<T> = request()
                val path = response.raw().request.url.toString()
                val bodyData = response.body()
                val errorResponse = response.errorBody()

                when(response.raw().code) {
                    200 -> {
                        // Only 200 is success here; 201 falls to the else branch. The cast is
                        // unchecked, so a null body is posted as a success holding null.
                        liveData.postValue(Resources.success(bodyData as T))
                    }
                    400 -> {
                        // These path checks are case-sensitive substring matches on the full URL.
                        val addToCartCheck = path.contains("ElvaTo/AddProductToCart", false)
                        val queryCheck = response.raw().request.url.toString().contains("DigitalEShop/SubmitOrder", false)
                        val addToCartCheck2nd =  response.raw().request.url.toString().contains("DigitalEShop/AddToCart", false)

                        val errorString = errorResponse?.string()

                        if(errorString != null) {
                            // A 400 body that is not JSON makes this throw. The outer catch then
                            // posts the JSONException as the failure.
                            val json = JSONObject(errorString)
                            // The key here is lowercase "message". Without it, the whole raw error
                            // string becomes the message.
                            val errorMessage = if(json.has("message")) {
                                json.get("message").toString()
                            } else { errorString }

                            // Branch order matters: DigitalEShop paths get a null state, ElvaTo
                            // add-to-cart gets 400, and ElvaTo submit-order asks for other
                            // actions without the request id. An empty message falls to the
                            // unknown-error result.
                            if(addToCartCheck2nd || queryCheck) {
                                liveData.postValue(Resources.failure(ServerDefinedException(null, errorMessage, errorString), requestUUID))
                            } else if(addToCartCheck) {
                                liveData.postValue(Resources.failure(ServerDefinedException(400, errorMessage, errorString), requestUUID))
                            } else if(path.contains("ElvaTo/SubmitOrder", false)) {
                                liveData.postValue(Resources.doOtherActions(Exception(errorMessage)))
                            } else if(errorMessage.isNotEmpty()) {
                                val errorBodyMessage = Gson().toJson(bodyData)
                                // Retrofit's body() is null on a 400, so errorBodyMessage is
                                // normally the string "null". The raw error string goes in as the
                                // fourth argument.
                                liveData.postValue(Resources.failure(ServerDefinedException(400, errorMessage, errorBodyMessage, errorString), requestUUID))
                            } else {
                                postUnknownError(response, liveData, null)
                            }
                        } else {
                            // Reached when the 400 response has no error body.
                            postUnknownError(response, liveData, null)
                        }
                    }
                    401 -> {
                        // A 401 is reported with state 700000. A missing error body makes the !!
                        // throw, and the outer catch posts that exception instead.
                        liveData.postValue(Resources.failure(ServerDefinedException(700000, errorResponse!!.string(), null), requestUUID))
                    }
                    404 -> {
                        liveData.postValue(Resources.failure(ServerDefinedException(404, errorResponse!!.string(), null), requestUUID))
                    }
                    500 -> {
                        // Only this path, with its trailing slash, asks for a refresh. That result
                        // carries no requestUUID.
                        if(path.contains("ElvaTo/GetPurchaseProductDetail/", false)) {
                            liveData.postValue(Resources.pleaseRefresh(Exception("")))
                        } else {
                            handleErrorResponse(response, liveData, requestUUID)
                        }
                    }
                    else -> {
                        // Every other code goes here, including 201, 403 and 502.
                        postUnknownError(response, liveData, requestUUID)
                    }
                }
            } catch (exception: Exception) {
                // Cancellation of the coroutine is not posted, so observers see no failure for a
                // cancelled request.
                if(exception !is CancellationException){
                    logJson("Repository Exception : $exception , message : "+ exception.localizedMessage, this)
                    liveData.postValue(Resources.failure(exception, requestUUID))
                }
            }
        }
    }

    companion object {
        @Throws(IOException::class)
        fun <T> handleErrorResponse(response: ApiResponse<T>, liveData: MutableLiveData<Resources<T>>, requestUUID: String?) {
            val bodyData = response.body()
            val errorResponse = response.errorBody()

            val errorString = errorResponse?.string()

            // Gson returns null for an empty string, so a missing error body gives a null
            // errorMessage. Malformed JSON throws out of this method.
            val errorResponseData: ErrorResponse? = object : TypeCapture<ErrorResponse>(){}.type.let { Gson().fromJson<ErrorResponse>(errorString ?: "", it) }

            val errorMessage = errorResponseData?.message

            val errorBodyString = Gson().toJson(bodyData)
            // The state is null here, which separates this result from the coded results above.
            liveData.postValue(Resources.failure(ServerDefinedException(null, errorMessage, errorBodyString), requestUUID))
        }

        @Throws(IOException::class)
        fun <T> postUnknownError(response: ApiResponse<T>, liveData: MutableLiveData<Resources<T>>, requestUUID: String?) {
            try {
                // 800000 marks an unknown error. It carries no message, only the serialized body.
                liveData.postValue(Resources.failure(ServerDefinedException(800000, null, Gson().toJson(response.body())), requestUUID))
            } catch (exception: Exception) {
                exception.printStackTrace()
                // This fallback drops the requestUUID, so that failure cannot be matched to its
                // request.
                handleErrorResponse(response, liveData, null)
            }
        }
    }
}
