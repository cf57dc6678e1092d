package app.callbacks

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of CitiPointConversionInfoDialogFragment: the note to show. Step one sends it under
 * "message".
 */
data class CitiPointConversionInfoDialogFragmentArgs(
    val content: String? = null
) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("message", content) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CitiPointConversionInfoDialogFragmentArgs {
            bundle.classLoader = CitiPointConversionInfoDialogFragmentArgs::class.java.classLoader
            return CitiPointConversionInfoDialogFragmentArgs(bundle.getString("message"))
        }
    }
}
