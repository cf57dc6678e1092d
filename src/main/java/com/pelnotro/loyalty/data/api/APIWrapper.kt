package com.pelnotro.loyalty.data.api

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelnotro.loyalty.data.api.response.BaseResponse
import app.download.ChangeOnceLiveData
import kotlinx.coroutines.CoroutineScope
import app.network.base.APIRepository
import app.network.base.ResourceFetcher
import retrofit2.Response

class APIWrapper<T : BaseResponse>(
    val apiTag: APITag? = null,
    private val mScope: CoroutineScope,
    private val allowCache: Boolean = true,
    private var mRepository: ResourceFetcher<T> = APIRepository(),
    private val isSingleLiveEvent: Boolean = false
) {

    /**
     * A single-event wrapper uses ChangeOnceLiveData; otherwise a plain MutableLiveData replays
     * its last value to new observers.
     */
    private var mLiveData: MutableLiveData<Resources<T>> = if (isSingleLiveEvent) {
        ChangeOnceLiveData()
    } else {
        MutableLiveData()
    }
    private var mRequest: (suspend () -> Response<T>)? = null

    /**
     * Get tag for API
     * @return APITag
     */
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
        // Replacing a cached success with loading lets the next startRequest fetch again.
        mLiveData.value = Resources.loading()
    }

    fun clear() {
        // Also lifts the cache check, and observers receive null.
        mLiveData.value = null
    }
    /**
     * Retry last request
     */
    fun retryRequest() {
        // Does nothing until startRequest has stored a request.
        mRequest?.run {
            mRepository.fetch(mScope, mLiveData, this)
        }
    }

    /**
     * Start request
     * @param request request function
     */
    fun startRequest(request: suspend () -> Response<T>) {
        // With caching on, a held success skips the call and the new lambda is not stored, so
        // retryRequest keeps the earlier one.
        if (allowCache && mLiveData.value?.status == Status.SUCCESS) return

        mRequest = request
        mRepository.fetch(mScope, mLiveData, request)
    }
}
