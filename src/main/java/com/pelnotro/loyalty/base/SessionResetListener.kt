/*
 * Button listener that clears the same session data as SessionClearListener: the login flag,
 * member token, member id and uid, which is reset to -1. Before navigating home, it also tracks a
 * session reset event. showError attaches it for state code 700000.
 */
package com.pelnotro.loyalty.base

import analytics.EventTracker
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import common.LoginState
import common.NavigationHelper
import common.TrackingEvents
import common.UserSession

internal class SessionResetListener : SingleButtonDialogFragment.OnButtonClickListener {
    override fun onButtonClick() {
        /**
         * Reset all user data
         */
        LoginState.setLoggedIn(false)
        UserSession.setMemberToken(null)
        UserSession.setMemberId(null)
        UserSession.setUid(-1)
        EventTracker.track(TrackingEvents.SESSION_RESET)
        NavigationHelper.navigateTo(R.id.callHomeFragment)
    }
}
