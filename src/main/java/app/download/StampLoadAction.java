/*
 * Selects a bottom navigation item by index, then navigates the shared NavController to a
 * deep-link Uri. When a current destination exists, navigation uses options built from it. With no
 * current destination, or if the controller is gone by then, a plain navigate to the Uri is tried
 * instead.
 */
package app.download;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;

import kotlin.Unit;

public final class StampLoadAction implements kotlin.jvm.functions.Function0<Unit> {
    public final int index;
    public final Uri uri;

    public StampLoadAction(int i, Uri uri) {
        this.index = i;
        this.uri = uri;
    }

    @Override
    public final Unit invoke() {
        // The item is checked before any navigation happens, even when no controller is set and
        // nothing else follows.
        NavigationManager.INSTANCE.checkBottomNavItem(this.index);
        MutableLiveData<NavController> controllerData = NavigationManager.navController;
        NavController controller = controllerData.getValue();
        Uri uri = this.uri;
        if (controller != null) {
            NavDestination destination = controller.getCurrentDestination();
            if (destination != null) {
                // The current destination's id is the popUpTo target (not inclusive); every other
                // option is left at its default (no single top, no animations).
                int id = destination.getId();
                NavOptions navOptions = new NavOptions.Builder()
                        .setLaunchSingleTop(false)
                        .setPopUpTo(id, false)
                        .build();
                // unit records whether the option-based navigate ran; a null value falls through
                // to the plain navigate below.
                Unit unit = null;
                // The controller is read from the LiveData again rather than reusing controller,
                // so the value held at this moment is the one that navigates.
                NavController navigateController = controllerData.getValue();
                if (navigateController != null) {
                    navigateController.navigate(uri, navOptions);
                    unit = kotlin.Unit.INSTANCE;
                }
                if (unit != null) {
                    return kotlin.Unit.INSTANCE;
                }
            }
        }
        // Without a current destination (or controller) navigate to the uri without options
        NavController fallbackController = controllerData.getValue();
        if (fallbackController != null) {
            fallbackController.navigate(uri);
        }
        return kotlin.Unit.INSTANCE;
    }
}
