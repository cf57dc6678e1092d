package com.pelnotro.loyalty.data.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.download.ChangeOnceLiveData
import kotlinx.coroutines.CoroutineScope
import app.network.base.RestfulAPIRepository
import retrofit2.Response

class RestfulAPIWrapper<T>(
    val apiTag: APITag,
    private val mScope: CoroutineScope,
    private val allowCache: Boolean = true,
    private var mRepository: RestfulAPIRepository<T> = RestfulAPIRepository(),
    private val isSingleLiveEvent: Boolean = false
) {

    private var mLiveData: MutableLiveData<Resources<T>> = if (isSingleLiveEvent) {
        ChangeOnceLiveData()
    } else {
        MutableLiveData<Resources<T>>()
    }
    private var mRequest: (suspend () -> Response<T>)? = null

    fun getTag() = apiTag

    /**
     * Get Observable
     * @return LiveData<Resources<T>>
     */
    fun getObservable(): LiveData<Resources<T>> = mLiveData

    /** The same LiveData, for callers that read it as a property. */
    val observable: LiveData<Resources<T>>
        @JvmName("observable") get() = mLiveData

    /**
     * Get Response
     * @return T
     */
    fun getResponse() = mLiveData.value?.response

    /** The same value, for callers that read it as a property. */
    val response: T?
        @JvmName("response") get() = mLiveData.value?.response

    fun reset() {
        mLiveData.value = Resources.loading()
    }

    /**
     * Retry last request
     */
    fun retryRequest() {
        mRequest?.run {
            // Retries pass a null module rather than the one the first request used.
            mRepository.requestAPI(mScope, null, mLiveData, this)
        }
    }

    /**
     * Start request
     * @param request request function
     */
    fun startRequest(module: String? = apiTag.tag, request: suspend () -> Response<T>) {

        // With caching on, a held success skips the call and the new lambda is not stored.
        if (allowCache && mLiveData.value?.status == Status.SUCCESS) return

        mRequest = request
        // The module defaults to the tag's text.
        mRepository.requestAPI(mScope, module, mLiveData, request)
    }

    // Retry with different api request
    fun retryWithDifferentRequest(mNewRequest: (suspend () -> Response<T>) ) {
        // Runs only once a request has been started; the new request is not stored, so a later
        // retryRequest repeats the original.
        mRequest?.run {
            mRepository.requestAPI(mScope, null, mLiveData, mNewRequest)
        }
    }

    fun setSuccessResponse(data: T) {
        // postValue allows calls off the main thread, but the value lands on a later main-thread
        // pass, unlike reset's immediate set.
        mLiveData.postValue(Resources.success(data))
    }
}
