/*
 * Carries the message through a navigation Bundle under one key. toBundle writes it, and
 * fromBundle reads it back, with an absent key or a null message giving null.
 */
package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of Confirm18PlusDialogFragment: the message to confirm, under "message". */
data class Confirm18PlusDialogFragmentArgs(
    val message: String? = null
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("message", message) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): Confirm18PlusDialogFragmentArgs {
            bundle.classLoader = Confirm18PlusDialogFragmentArgs::class.java.classLoader
            return Confirm18PlusDialogFragmentArgs(bundle.getString("message"))
        }
    }
}
