package l4

import android.content.Context
import android.view.View
import app.download.NavigationManager
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.WebPath

/** Avatar, name and welcome text of the profile card: open the profile. */
class ProfileTextClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationManager.toProfile()
    }
}

/** VIP background of the profile card: open the VIP page. */
class VipBackgroundClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationManager.toVip()
    }
}

/** Login/register button of the profile card: open the default login screen. */
class LoginRegisterClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationManager.toDefaultLogin()
    }
}

/** Member privilege button of the profile card: open the member plan web page. */
class MemberPrivilegeClickListener(private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationManager.toMemberPrivilegesWebView(
            WebPath.Memberplan.url2025,
            context.getString(R.string.drawer_menu_member_privilege)
        )
    }
}
