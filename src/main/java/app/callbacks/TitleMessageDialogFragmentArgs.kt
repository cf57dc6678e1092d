/*
 * Holds a dialog's title, message, button text and icon, and rebuilds them from a bundle in which
 * all four keys are required.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class TitleMessageDialogFragmentArgs(
    val title: String?, val message: String?, val buttonText: String?, val icon: Int
) : NavArgs {
    /**
     * The hash folds icon, title, message and buttonText in that order with factor 31, and null
     * strings count as 0. For example, icon 1 with all strings null gives 1*31*31*31 = 29791.
     */
    override fun hashCode(): Int {
        var result = icon
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (message?.hashCode() ?: 0)
        result = result * 31 + (buttonText?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "TitleMessageDialogFragmentArgs(icon=$icon, title=$title, message=$message, buttonText=$buttonText)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TitleMessageDialogFragmentArgs {
            bundle.classLoader = TitleMessageDialogFragmentArgs::class.java.getClassLoader()
            // Only key presence is checked, so each string value may still be null. icon is read
            // before title is checked.
            if (!bundle.containsKey("icon")) throw IllegalArgumentException("Required argument \"icon\" is " +
                        "missing and does not have an android:defaultValue")
            val icon = bundle.getInt("icon")
            if (!bundle.containsKey("title")) throw IllegalArgumentException("Required argument \"title\" is " +
                        "missing and does not have an android:defaultValue")
            // A missing message or buttonText key throws IllegalArgumentException while the
            // arguments are being built.
            return TitleMessageDialogFragmentArgs(
                bundle.getString("title"),
                if (bundle.containsKey("message")) bundle.getString("message") else throw IllegalArgumentException("Required argument \"message\" is " +
                            "missing and does not have an android:defaultValue"),
                if (bundle.containsKey("buttonText")) bundle.getString("buttonText") else throw IllegalArgumentException(
                    "Required argument \"buttonText\" is missing and does not have an " +
                            "android:defaultValue"
                ),
                icon
            )
        }
    }
}
