package com.pelnotro.loyalty.support

import android.os.Looper
import androidx.lifecycle.LiveData
import com.pelnotro.loyalty.data.api.Resources
import com.pelnotro.loyalty.data.api.Status
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer

/** The backend stand-in; the app's four API hosts point at it. */
object Backend {
    lateinit var server: BackendServer

    /**
     * Starts the stand-in afresh from its seed files, on the port the app's hosts already name. The member tokens
     * issued so far stay valid: a call that an earlier test left in flight carries that test's token, and a refusal
     * of it would end this test's session.
     */
    fun start(): BackendServer {
        if (::server.isInitialized) server.port().also { port ->
            val tokens = tokens(server)
            server.stop()
            server = BackendServer.start(port)
            tokens(server).putAll(tokens)
        }
        else server = BackendServer.start(0).also { s ->
            listOf("main", "ext", "elvato", "coupon").forEach { System.setProperty("loyalty.host.$it", s.url()) }
        }
        return server
    }

    @Suppress("UNCHECKED_CAST")
    private fun tokens(server: BackendServer) = server.store().javaClass.getDeclaredField("tokens")
        .apply { isAccessible = true }.get(server.store()) as MutableMap<String, Int>
}

/** Runs the main looper until the call behind [data] has left LOADING, and returns its result. */
fun <T> await(data: LiveData<Resources<T>>, timeoutMs: Long = 10_000): Resources<T> {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        val value = data.value
        if (value != null && value.status != Status.LOADING) return value
        Thread.sleep(10)
    }
    error("no result within $timeoutMs ms")
}
