package common

import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Counts the calls that are running through the chain it is added to: the count goes up when a
 * call enters and down when its response (or failure) comes back.
 */
class ApiCallCountInterceptor : Interceptor {
    private val runningApiCount = AtomicInteger(0)

    override fun intercept(chain: Interceptor.Chain): Response {
        runningApiCount.incrementAndGet()
        try {
            return chain.proceed(chain.request())
        } finally {
            runningApiCount.decrementAndGet()
        }
    }

    fun getRunningApiCount(): Int = runningApiCount.get()
}
