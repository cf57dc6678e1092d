/*
 * Rebuilds the three string arguments of a confirm dialog with a check box from a navigation
 * Bundle. fromBundle reads content, confirmBtn and checkBoxContent in that order and throws
 * IllegalArgumentException on the first missing key. A key that is present but holds null still
 * yields a null field.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class CheckBoxConfirmDialogFragmentArgs(
    val content: String?,
    val confirmBtn: String?,
    val checkBoxContent: String?
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckBoxConfirmDialogFragmentArgs {
            // Set before any read so the Bundle unpacks its values with this class's loader.
            bundle.classLoader = CheckBoxConfirmDialogFragmentArgs::class.java.classLoader
            val _content: String?
            when {
                // containsKey, not a null check, decides here: a stored null passes, an absent key
                // throws.
                bundle.containsKey("content") -> {
                    _content = bundle.getString("content")
                }
                else -> throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }
            val _confirmBtn: String?
            when {
                bundle.containsKey("confirmBtn") -> {
                    _confirmBtn = bundle.getString("confirmBtn")
                }
                else -> throw IllegalArgumentException("Required argument \"confirmBtn\" is missing and does not have an android:defaultValue")
            }
            val _checkBoxContent: String?
            when {
                bundle.containsKey("checkBoxContent") -> {
                    _checkBoxContent = bundle.getString("checkBoxContent")
                }
                else -> throw IllegalArgumentException("Required argument \"checkBoxContent\" is missing and does not have an android:defaultValue")
            }
            return CheckBoxConfirmDialogFragmentArgs(_content, _confirmBtn, _checkBoxContent)
        }
    }
}
