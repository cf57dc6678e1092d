package app.download

import androidx.lifecycle.LiveData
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
    /** Same as [pendingRedirection]. */
    var dynamicLinkRedirection: DynamicLinkRedirection?
        get() = pendingRedirection
        set(value) {
            pendingRedirection = value
        }
    var firstLaunch = true
    val isFirstLaunch: Boolean
        get() = firstLaunch
    @JvmField
    var updateRequired = false
    var floatIcons: List<FloatIconListModel> = emptyList()
    /** Holds the screen height in px (set by [setScreenHeight]); its readers size views by it. */
    var screenHeightPx: Int = 0
    /** Holds the screen width in px (set by [setScreenWidth]); its readers size views by it. */
    var screenWidthPx: Int = 0
    /** Observable login state. */
    val loggedInState = MutableLiveData<Boolean>()
    /** Same as [loggedInState]. */
    val loginResult: LiveData<Boolean>
        get() = loggedInState
    @JvmField
    val loggedInOnce: ChangeOnceLiveData<Boolean?> = ChangeOnceLiveData()

    /** Called by App.onCreate with the display metrics. */
    fun setScreenWidth(width: Int) {
        screenWidthPx = width
    }

    fun setScreenHeight(height: Int) {
        screenHeightPx = height
    }

    /**
     * An unset value counts as logged out.
     */
    @JvmStatic
    fun isLoggedIn(): Boolean = loggedInState.value == true

    /**
     * Updates [loggedInState]; logging in fetches the point info, logging out clears the
     * cached point info result.
     */
    @JvmStatic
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
    @JvmStatic
    fun setSessionExpired(value: Boolean) {
        // Main thread only, as with setValue above.
        sessionExpiredState.value = value
    }
}
