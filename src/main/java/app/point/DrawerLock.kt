package app.point

import androidx.drawerlayout.widget.DrawerLayout
import com.pelnotro.loyalty.ui.activity.MainActivity

/**
 * Opens (true) or closes and locks (false) the left menu drawer, as the activity's own drawer
 * lock observer does.
 */
internal fun MainActivity.setDrawerEnabledAndLocked(enabled: Boolean) {
    binding.viewNavigationDrawerRoot.setDrawerLockMode(
        if (enabled) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED
    )
}
