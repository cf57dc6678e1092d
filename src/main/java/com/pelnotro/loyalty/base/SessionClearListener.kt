/*
 * Button listener that logs the user out by clearing the login flag, member token and member id
 * and setting the uid to -1, then navigates to the home destination. showServerError uses it for
 * state code 700000.
 */
package com.pelnotro.loyalty.base

import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.dialog.SingleButtonDialogFragment
import common.LoginState
import common.NavigationHelper
import common.UserSession

internal class SessionClearListener : SingleButtonDialogFragment.OnButtonClickListener {
    override fun onButtonClick() {
        /**
         * Reset all user data
         */
        LoginState.setLoggedIn(false)
        UserSession.setMemberToken(null)
        UserSession.setMemberId(null)
        UserSession.setUid(-1)
        NavigationHelper.navigateTo(R.id.callHomeFragment)
    }
}
