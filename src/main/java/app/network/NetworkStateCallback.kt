/*
 * Network callback that moves availability and loss events onto the main thread by posting a task
 * built with the monitor, so the monitor handles them on the main looper.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

internal class NetworkStateCallback(
    private val monitor: NetworkMonitor
) : ConnectivityManager.NetworkCallback() {

    private val handler = Handler(Looper.getMainLooper())

    override fun onAvailable(network: Network) {
        handler.post(NetworkAvailableTask(monitor))
    }

    override fun onLost(network: Network) {
        handler.post(NetworkLostTask(monitor))
    }
}
