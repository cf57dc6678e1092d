/*
 * Watches connectivity by registering either a default-network callback on API 24 and up or a
 * connectivity broadcast receiver on older releases. register and unregister share the two
 * nullable handles, and register always unregisters first, so at most one registration is live at
 * a time.
 */
package app.network

import android.content.Context
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import app.callbacks.CharityShareActionTask

internal class NetworkMonitor(private val context: Context) {

    interface Listener {
        fun onChanged()
    }

    private val listeners = ArrayList<Listener>()
    private var networkCallback: NetworkStateCallback? = null
    private var receiver: ConnectivityReceiver? = null

    /**
     * Releases whichever registration exists; with nothing registered it does nothing.
     */
    fun unregister() {
        networkCallback?.let {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .unregisterNetworkCallback(it)
        }
        // Clearing the handles keeps a repeated unregister from releasing the same object twice.
        networkCallback = null
        receiver?.let { context.unregisterReceiver(it) }
        receiver = null
    }

    /**
     * Each call releases any earlier registration, then registers again.
     */
    fun register() {
        unregister()
        if (Build.VERSION.SDK_INT >= 24) {
            networkCallback = NetworkStateCallback(this).also {
                (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                    .registerDefaultNetworkCallback(it)
            }
        } else {
            // The receiver gets two callback objects built with this monitor, one invoked when
            // connected and one when not.
            @Suppress("DEPRECATION")
            receiver = ConnectivityReceiver(
                ConnectedCallback(0, this),
                CharityShareActionTask(1, this)
            ).also {
                context.registerReceiver(
                    it,
                    IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                )
            }
        }
    }
}
