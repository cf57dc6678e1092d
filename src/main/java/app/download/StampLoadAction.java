package app.download;

import android.net.Uri;

/**
 * Selects bottom navigation tab index before navigating, so the tab reflects the destination even
 * when navigation falls back or does nothing.
 */
public final class StampLoadAction implements oh.a_2 {
    public final int index;
    public final Uri uri;

    public StampLoadAction(int i, Uri uri) {
        this.index = i;
        this.uri = uri;
    }

    @Override
    public final Object c() {
        NavigationManager.instance.checkBottomNavItem(this.index);
        androidx.lifecycle.b0_2 controllerData = NavigationManager.navController;
        p1.j_2 controller = (p1.j_2) controllerData.getValue();
        Uri uri = this.uri;
        if (controller != null) {
            p1.n_2 graph = controller.e();
            if (graph != null) {
                // The current graph's id goes into navOptions.b; every other option field is
                // cleared to false or -1.
                int id = graph.o;
                p1.t_2 navOptions = new p1.t_2();
                navOptions.a = false;
                navOptions.b = id;
                navOptions.c = false;
                navOptions.d = -1;
                navOptions.e = -1;
                navOptions.f = -1;
                navOptions.g = -1;
                bh.z_2 unit = null;
                // The controller is read again here, and only a null controller at this point
                // sends control on to the plain navigate below.
                p1.j_2 navigateController = (p1.j_2) controllerData.getValue();
                if (navigateController != null) {
                    navigateController.k(uri, navOptions);
                    unit = bh.z_2.a;
                }
                if (unit != null) {
                    return bh.z_2.a;
                }
            }
        }
        // Without a graph (or controller) navigate to the uri without options
        p1.j_2 fallbackController = (p1.j_2) controllerData.getValue();
        if (fallbackController != null) {
            fallbackController.j(uri);
        }
        return bh.z_2.a;
    }
}
