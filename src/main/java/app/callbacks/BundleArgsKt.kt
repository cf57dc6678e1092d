@file:JvmName("BundleArgsKt")

package app.callbacks

import android.graphics.Bitmap
import android.os.Bundle

/**
 * Bitmap.Config.RGBA_F16 exists only from API 26.
 */
fun getRgbaF16Config(): Bitmap.Config = Bitmap.Config.RGBA_F16

/**
 * Appends the list's toString and the separator, then returns the whole builder. With an empty
 * builder, [1, 2] and ',' give "[1, 2],".
 */
fun appendToString(builder: StringBuilder, value: List<*>, separator: Char): String =
    builder.append(value).append(separator).toString()

@Suppress("NOTHING_TO_INLINE")
inline fun containsBundleKey(bundle: Bundle, bundleName: String, fragmentClass: Class<*>, key: String): Boolean {
    // The class loader is set before the key lookup.
    bundle.classLoader = fragmentClass.classLoader
    return bundle.containsKey(key)
}

/**
 * Same check as [containsBundleKey], under the name the Java argument classes call.
 */
fun hasArgument(bundle: Bundle, bundleName: String, fragmentClass: Class<*>, key: String): Boolean =
    containsBundleKey(bundle, bundleName, fragmentClass, key)

/**
 * [containsBundleKey] called on the bundle itself.
 */
@JvmName("containsBundleKeyOf")
fun Bundle.containsBundleKey(bundleName: String, fragmentClass: Class<*>, key: String): Boolean =
    containsBundleKey(this, bundleName, fragmentClass, key)

/**
 * [containsBundleKey] called on the bundle itself, for the argument bundle named "bundle".
 */
fun Bundle.containsBundleKey(fragmentClass: Class<*>, key: String): Boolean =
    containsBundleKey(this, "bundle", fragmentClass, key)
