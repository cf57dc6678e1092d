package handlers

import android.view.View
import app.download.NavigationManager

/** Login/register button of the main toolbar: opens the default login screen. */
class LoginOrRegisterHandler : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationManager.toDefaultLogin()
    }
}
