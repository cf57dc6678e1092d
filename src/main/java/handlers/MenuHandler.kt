package handlers

import android.view.View
import androidx.core.view.GravityCompat
import app.ui.helpers.withMainActivity
import com.pelnotro.loyalty.ui.custom.main.MainToolbarView

/** Menu button of the main toolbar: opens the main activity's navigation drawer. */
class MenuHandler(private val toolbar: MainToolbarView) : View.OnClickListener {
    override fun onClick(v: View?) {
        toolbar.context.withMainActivity { activity ->
            activity.binding.viewNavigationDrawerRoot.openDrawer(GravityCompat.START)
        }
    }
}
