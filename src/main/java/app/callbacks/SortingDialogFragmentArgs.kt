/*
 * Rebuilds the sorting dialog's arguments from a Bundle, using the same keys that
 * DeferredActionHandler's kind 2 writes. selectedPosition falls back to 0 and title to null when
 * their keys are absent. A missing optionList throws IllegalArgumentException instead of falling
 * back to a default.
 */
package app.callbacks

import android.os.Bundle

data class SortingDialogFragmentArgs(
    val selectedPosition: Int,
    val title: String?,
    val optionList: Array<String>?,
) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) =
            SortingDialogFragmentArgs(
                selectedPosition = if (containsBundleKey(bundle, "bundle",
                        SortingDialogFragmentArgs::class.java, "selectedPosition")) bundle.getInt("selectedPosition") else 0,
                title = if (bundle.containsKey("title")) bundle.getString("title")  else null,
                optionList = if (bundle.containsKey("optionList")) bundle.getStringArray("optionList") else throw IllegalArgumentException("Required argument \"optionList\" is missing and does not have an android:defaultValue"),
            )
    }
}
