package app.pointinfo

import app.download.SessionState
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.PointInfo
import com.pelnotro.loyalty.data.api.response.PointInfoResponse
import lk.z0_2

object PointInfoRepository {
    private
    var isFetching: Boolean = false

    private
    val pointInfoResult: APIWrapper<PointInfoResponse> =
            APIWrapper(APITag.PointInfo, z0_2.m, false, isCached = false)

    fun fetchPointInfo(force: Boolean) {
        // Returns early when logged out or while a request is in flight; the init observer clears
        // isFetching.
        if (SessionState.isLoggedIn().not() || isFetching) return
        with(pointInfoResult) {
            // Without force, only requests when no response is held yet.
            if (force || observable.value?.response == null) {
                isFetching = true
                startRequest(block = { APIManager.getPointInfo() })
            }
        }
    }

    fun getPointInfo(): PointInfo? = pointInfoResult.observable.value?.response?.data

    init {
        pointInfoResult.observable.observeForever {
            isFetching = false
        }
    }
}
