package app.callbacks2

import android.view.MenuItem
import app.download.NavigationManager
import com.pelnotro.loyalty.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Bottom navigation of MainActivity: each item id is the id of a tab's graph, so selecting it
 * attaches that tab's nav host and detaches the others.
 */
class BottomNavigationSelectListener(private val activity: MainActivity) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        NavigationManager.navigateToContainer(item.itemId)
        return true
    }
}
