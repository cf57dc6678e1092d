package logging

import android.util.Log

/**
 * Crash-report style logger writing to android.util.Log: [log] records a message (or a caught
 * exception), [logThrowable] reports a non-fatal exception.
 */
class ExceptionLogger private constructor() {

    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun log(throwable: Throwable) {
        logThrowable(throwable)
    }

    fun logThrowable(throwable: Throwable) {
        Log.e(TAG, throwable.message ?: throwable.toString(), throwable)
    }

    companion object {
        private const val TAG = "ExceptionLogger"
        private val instance = ExceptionLogger()

        @JvmStatic
        fun getInstance(): ExceptionLogger = instance
    }
}
