/*
 * Holds one app-wide point info result. fetchPointInfo starts a request through pointInfoResult
 * when the user is logged in, and getPointInfo reads the data of the last response.
 */
package app.pointinfo

import app.download.SessionState
import com.pelnotro.loyalty.data.api.APIManager
import com.pelnotro.loyalty.data.api.APITag
import com.pelnotro.loyalty.data.api.APIWrapper
import com.pelnotro.loyalty.data.api.response.PointInfo
import com.pelnotro.loyalty.data.api.response.PointInfoResponse
import kotlinx.coroutines.GlobalScope

object PointInfoRepository {
    @JvmField
    var isFetching: Boolean = false

    val pointInfoResult: APIWrapper<PointInfoResponse> =
            APIWrapper(APITag.PointInfo, GlobalScope, false)

    @JvmStatic
    fun fetchPointInfo(forceRefresh: Boolean) {
        // isFetching blocks overlapping requests. The observer registered in init clears it on
        // each emitted value.
        if (SessionState.isLoggedIn().not() || isFetching) return
        with(pointInfoResult) {
            // Without forceRefresh, a request runs only when no response is cached yet.
            if (forceRefresh || getObservable().value?.response == null) {
                isFetching = true
                startRequest { APIManager.getPointInfo() }
            }
        }
    }

    @JvmStatic
    fun getPointInfo(): PointInfo? = pointInfoResult.getObservable().value?.response?.data

    init {
        pointInfoResult.getObservable().observeForever {
            isFetching = false
        }
    }
}
