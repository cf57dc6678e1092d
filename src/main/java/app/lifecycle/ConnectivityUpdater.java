/*
 * Rechecks connectivity and stores the result on the monitor. Only when the value changed does it
 * log at debug level (3) and post a ConnectivityNotifier to the main handler, which calls the
 * listener.
 */
package app.lifecycle;

import android.util.Log;

import util.Util;

public final class ConnectivityUpdater implements Runnable {
    public final ConnectivityReceiver.ConnectivityMonitor monitor;

    public ConnectivityUpdater(ConnectivityReceiver.ConnectivityMonitor connectivityMonitor) {
        this.monitor = connectivityMonitor;
    }

    @Override
    public final void run() {
        boolean wasConnected = this.monitor.connected;
        this.monitor.connected = this.monitor.checkConnected();
        if (wasConnected != this.monitor.connected) {
            if (Log.isLoggable("ConnectivityMonitor", 3)) {
                Log.d("ConnectivityMonitor", "connectivity changed, isConnected: " + this.monitor.connected);
            }
            // The notifier is given the value now, so the listener gets this check's result even
            // if another check runs before the post.
            Util.getMainHandler().post(new ConnectivityNotifier(this.monitor, this.monitor.connected));
        }
    }
}
