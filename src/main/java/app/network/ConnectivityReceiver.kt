/*
 * Broadcast receiver that checks the active network on each delivery and invokes one of two
 * injected callbacks, the connected one or the disconnected one.
 */
package app.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import app.callbacks.CharityShareActionTask

internal class ConnectivityReceiver(
    private val onConnected: ConnectedCallback,
    private val onDisconnected: CharityShareActionTask
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val cm = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as android.net.ConnectivityManager

        // On API 24 and up, a network counts as connected only with Wi-Fi, cellular or Ethernet
        // transport; a null active network or null capabilities yields false.
        val connected = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val network = cm.activeNetwork
            val capabilities = cm.getNetworkCapabilities(network)

            capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) == true ||
            capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) == true ||
            capabilities?.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) == true
        } else {
            // Older releases fall back to the deprecated NetworkInfo check.
            @Suppress("DEPRECATION")
            val info = cm.activeNetworkInfo
            info?.isConnected == true
        }

        if (connected) {
            onConnected()
        } else {
            onDisconnected()
        }
    }
}
