package app.download

import androidx.lifecycle.MutableLiveData
import app.pointinfo.PointInfoRepository
import com.pelnotro.loyalty.data.api.model.FloatIconListModel
import com.pelnotro.loyalty.data.model.enumeration.DynamicLinkRedirection

/**
 * Holds application‑wide session state.
 */
object SessionState {
    /** Model containing scheme data after dynamic link handling */
    var pendingRedirection: DynamicLinkRedirection? = null
    var firstLaunch = true
    var updateRequired = false
    var floatIcons: List<FloatIconListModel> = emptyList()
    var selectedTabIndex: Int = 0
    var loadingCount: Int = 0
    /** Observable login state. */
    val loggedInState = MutableLiveData<Boolean>()
    val loggedInOnce: ChangeOnceLiveData<Boolean?> = ChangeOnceLiveData()

    /**
     * An unset value counts as logged out.
     */
    fun isLoggedIn(): Boolean = loggedInState.value == true

    /**
     * Updates [loggedInState]; logging in fetches the point info, logging out clears the
     * cached point info result.
     */
    fun setLoggedIn(value: Boolean) {
        // LiveData.setValue must run on the main thread. The state is published before the point
        // info fetch starts.
        loggedInState.value = value
        if (value) PointInfoRepository.fetchPointInfo(true)
        else PointInfoRepository.pointInfoResult.clear()
    }

    /**
     * Tracks whether the session is currently expired.
     */
    val sessionExpiredState = MutableLiveData<Boolean>()

    /** Updates the session‑expired state. */
    fun setSessionExpired(value: Boolean) {
        // Main thread only, as with setValue above.
        sessionExpiredState.value = value
    }
}
