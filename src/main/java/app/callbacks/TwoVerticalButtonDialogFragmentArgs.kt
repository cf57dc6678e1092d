/*
 * Reads the two-button dialog's arguments from a Bundle. There is no toBundle here, so callers
 * build the bundle themselves using these key names. content, topBtnText and bottomBtnText are
 * required keys, while iconRes defaults to 0 and both bottom button values default to -1.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The three strings may be null, even though their keys are required.
 */
data class TwoVerticalButtonDialogFragmentArgs(
    val iconRes: Int,
    val content: String?,
    val topBtnText: String?,
    val bottomBtnText: String?,
    val bottomButtonBackgroundDrawable: Int,
    val bottomButtonTextColor: Int
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): TwoVerticalButtonDialogFragmentArgs {
            // Set before reading, so the bundle unmarshals with this class's loader.
            bundle.classLoader = TwoVerticalButtonDialogFragmentArgs::class.java.classLoader
            val tmpIconRes: Int
            if (bundle.containsKey("iconRes")) {
                tmpIconRes = bundle.getInt("iconRes")
            } else {
                tmpIconRes = 0
            }
            // Only presence is checked. A key stored with a null value passes and yields null
            // content.
            if (!bundle.containsKey("content")) {
                throw IllegalArgumentException("Required argument \"content\" is missing and does not have an android:defaultValue")
            }
            val tmpContent = bundle.getString("content")
            if (!bundle.containsKey("topBtnText")) {
                throw IllegalArgumentException("Required argument \"topBtnText\" is missing and does not have an android:defaultValue")
            }
            val tmpTopBtnText = bundle.getString("topBtnText")
            if (!bundle.containsKey("bottomBtnText")) {
                throw IllegalArgumentException("Required argument \"bottomBtnText\" is missing and does not have an android:defaultValue")
            }
            val tmpBottomBtnText = bundle.getString("bottomBtnText")
            val tmpBottomButtonBackgroundDrawable: Int
            if (bundle.containsKey("bottomButtonBackgroundDrawable")) {
                tmpBottomButtonBackgroundDrawable = bundle.getInt("bottomButtonBackgroundDrawable")
            } else {
                // -1 is used only when the key is absent. A present key is taken as stored,
                // including 0.
                tmpBottomButtonBackgroundDrawable = -1
            }
            val tmpBottomButtonTextColor: Int
            if (bundle.containsKey("bottomButtonTextColor")) {
                tmpBottomButtonTextColor = bundle.getInt("bottomButtonTextColor")
            } else {
                tmpBottomButtonTextColor = -1
            }
            return TwoVerticalButtonDialogFragmentArgs(
                tmpIconRes, tmpContent, tmpTopBtnText, tmpBottomBtnText, tmpBottomButtonBackgroundDrawable,
                tmpBottomButtonTextColor
            )
        }
    }
}
