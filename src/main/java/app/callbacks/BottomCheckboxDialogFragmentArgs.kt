/*
 * Carries the five arguments of a bottom checkbox dialog as a navigation argument set. toBundle
 * writes them into a bundle, and fromBundle reads them back under the same keys.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

data class BottomCheckboxDialogFragmentArgs(
    val dataList: Array<String>?,
    val title: String?,
    val selectedList: IntArray,
    val singleSelection: Boolean,
    val emptyMessage: String?
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putStringArray("dataList", this@BottomCheckboxDialogFragmentArgs.dataList)
        putString("title", this@BottomCheckboxDialogFragmentArgs.title)
        putIntArray("selectedList", this@BottomCheckboxDialogFragmentArgs.selectedList)
        putBoolean("singleSelection", this@BottomCheckboxDialogFragmentArgs.singleSelection)
        putString("emptyMessage", this@BottomCheckboxDialogFragmentArgs.emptyMessage)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BottomCheckboxDialogFragmentArgs {
            // The class loader is set before any read so that the bundle unmarshals with this
            // app's classes.
            bundle.classLoader = BottomCheckboxDialogFragmentArgs::class.java.getClassLoader()
            // Only the dataList and selectedList keys are required. dataList's value may still be
            // null, while a null selectedList value throws.
            if (!bundle.containsKey("dataList")) throw IllegalArgumentException("Required argument \"dataList\" is " +
                        "missing and does not have an android:defaultValue")
            // Absent optional keys fall back to defaults. For example, a bundle holding only
            // dataList and selectedList yields title "", singleSelection true and emptyMessage "".
            return BottomCheckboxDialogFragmentArgs(
                bundle.getStringArray("dataList"),
                if (bundle.containsKey("title")) bundle.getString("title") else "",
                if (bundle.containsKey("selectedList")) bundle.getIntArray("selectedList")
                    ?: throw IllegalArgumentException("Argument \"selectedList\" is marked as non-null but was passed a null value.")
                else throw IllegalArgumentException(
                    "Required argument \"selectedList\" is missing and does not have an " +
                            "android:defaultValue"
                ),
                if (bundle.containsKey("singleSelection")) bundle.getBoolean("singleSelection") else true,
                if (bundle.containsKey("emptyMessage")) bundle.getString("emptyMessage") else ""
            )
        }
    }
}
