package app.base

import android.util.Log

/**
 * Parses this JSON string into [clazz] with [JsonHelper]; a "null" document gives null.
 */
@Suppress("UNCHECKED_CAST")
fun <T> String.fromJson(clazz: Class<T>): T? = JsonHelper.fromJson(clazz, this) as T?

/**
 * Writes this throwable and its stack trace to the error log.
 */
fun Throwable.log() {
    Log.e(javaClass.simpleName, message, this)
}
