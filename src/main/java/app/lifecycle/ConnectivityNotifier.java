/*
 * Passes a connectivity value, captured when it was created, to the monitor's listener when it
 * runs. Later changes to the monitor's flag do not alter what is delivered.
 */
package app.lifecycle;

public final class ConnectivityNotifier implements Runnable {
    public final boolean connected;
    public final ConnectivityReceiver.ConnectivityMonitor monitor;

    public ConnectivityNotifier(ConnectivityReceiver.ConnectivityMonitor monitor, boolean connected) {
        this.monitor = monitor;
        this.connected = connected;
    }

    @Override
    public final void run() {
        this.monitor.listener.onConnectivityChanged(this.connected);
    }
}
