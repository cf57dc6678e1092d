/*
 * Holds the dialog's three navigation arguments and rebuilds them from a Bundle. Every key must be
 * present or fromBundle throws IllegalArgumentException.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class EnlargeStampDialogFragmentArgs(
        val url: String,
        val punchImageUrl: String?,
        val stampQty: Int
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EnlargeStampDialogFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.setClassLoader(EnlargeStampDialogFragmentArgs::class.java.classLoader)
            val __url : String?
            if (bundle.containsKey("url")) {
                __url = bundle.getString("url")
                // The url key can exist but map to null, and that is rejected as well.
                if (__url == null) {
                    throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val __punchImageUrl : String?
            if (bundle.containsKey("punchImageUrl")) {
                // punchImageUrl may be null, yet its key must still exist.
                __punchImageUrl = bundle.getString("punchImageUrl")
            } else {
                throw IllegalArgumentException("Required argument \"punchImageUrl\" is missing and does not have an android:defaultValue")
            }
            val __stampQty : Int
            if (bundle.containsKey("stampQty")) {
                // Because the key is checked first, getInt's default of 0 is never used for a
                // missing key.
                __stampQty = bundle.getInt("stampQty")
            } else {
                throw IllegalArgumentException("Required argument \"stampQty\" is missing and does not have an android:defaultValue")
            }
            return EnlargeStampDialogFragmentArgs(__url, __punchImageUrl, __stampQty)}
    }}
