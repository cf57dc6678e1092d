/*
 * Holds the six optional text arguments of the festive greeting card dialog and rebuilds them from
 * a navigation Bundle. Every key must be present in the bundle, but any of the values may be null.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class FestiveGreetingCardDialogArgs(
    val imageUrl: String?,
    val videoUrl: String?,
    val videoSuffix: String?,
    val title: String?,
    val message: String?,
    val buttonText: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FestiveGreetingCardDialogArgs {
            // The class loader is set before any read so that bundled values can be restored with
            // this app's classes.
            bundle.setClassLoader(FestiveGreetingCardDialogArgs::class.java.getClassLoader())
            // The keys are checked in declared order, so the exception names the first missing
            // key. For example, a bundle that holds only imageUrl fails on videoUrl.
            val __imageUrl : String?
            if (bundle.containsKey("imageUrl")) {
                // getString returns null for a key that is present but holds null. That null is
                // accepted, because the key's presence is all that is required.
                __imageUrl = bundle.getString("imageUrl")
            } else {
                throw IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue")
            }
            val __videoUrl : String?
            if (bundle.containsKey("videoUrl")) {
                __videoUrl = bundle.getString("videoUrl")
            } else {
                throw IllegalArgumentException("Required argument \"videoUrl\" is missing and does not have an android:defaultValue")
            }
            val __videoSuffix : String?
            if (bundle.containsKey("videoSuffix")) {
                __videoSuffix = bundle.getString("videoSuffix")
            } else {
                throw IllegalArgumentException("Required argument \"videoSuffix\" is missing and does not have an android:defaultValue")
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val __message : String?
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message")
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            val __buttonText : String?
            if (bundle.containsKey("buttonText")) {
                __buttonText = bundle.getString("buttonText")
            } else {
                throw IllegalArgumentException("Required argument \"buttonText\" is missing and does not have an android:defaultValue")
            }
            // The constructor arguments follow the declared order, so each value lands in its own
            // field.
            return FestiveGreetingCardDialogArgs(
                    __imageUrl,
                    __videoUrl,
                    __videoSuffix,
                    __title,
                    __message,
                    __buttonText
                    )
        }
    }

    override fun toString(): String = "ReceiveFestiveGreetingCardDialogFragmentArgs(imageUrl=$imageUrl, videoUrl=$videoUrl, videoSuffix=$videoSuffix, title=$title, message=$message, buttonText=$buttonText)"
}
