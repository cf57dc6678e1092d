package handlers

import android.view.View
import app.download.NavigationManager
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.data.model.enumeration.WebPath
import com.pelnotro.loyalty.ui.custom.main.MainToolbarView

/** Member privileges button of the main toolbar: opens the member plan web page. */
class MemberPrivilegesHandler(private val toolbar: MainToolbarView) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationManager.toMemberPrivilegesWebView(
            WebPath.Memberplan.url2025,
            toolbar.context.getString(R.string.drawer_menu_member_privilege)
        )
    }
}
