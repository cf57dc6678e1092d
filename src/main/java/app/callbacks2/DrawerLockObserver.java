/*
 * Locks or unlocks the main navigation drawer from a Boolean LiveData value: true passes 1 to
 * setDrawerLockMode and false passes 0.
 */
package app.callbacks2;

import androidx.lifecycle.Observer;

import com.pelnotro.loyalty.ui.activity.MainActivity;

public final class DrawerLockObserver implements Observer {
    public final MainActivity activity;

    public DrawerLockObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Unboxing makes a null value throw NullPointerException.
        boolean it = (Boolean) obj;
        if (it) {
            this.activity.getBinding().viewNavigationDrawerRoot.setDrawerLockMode(1);
        } else {
            this.activity.getBinding().viewNavigationDrawerRoot.setDrawerLockMode(0);
        }
    }
}
