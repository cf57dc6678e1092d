/*
 * Reads the first item of the primary clip as text and extracts a dynamic link code from it with
 * SplashActivity.extractDynamicLinkCode. It returns that code, or null when there is no clip or no
 * code.
 */
package app.callbacks2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.pelnotro.loyalty.ui.activity.SplashActivity

class ClipboardShortCodeCoroutine(private val activity: SplashActivity) {

    operator fun invoke(): String? {
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        if (!clipboard.hasPrimaryClip()) return null

        val str: String? = clipboard.primaryClip
            ?.getItemAt(0)?.text?.toString()

        val extracted = SplashActivity.extractDynamicLinkCode(str)
        if (extracted != null) {
            // The clip is replaced with an empty one only after a code is found, so a later call
            // will not return the same code again.
            clipboard.setPrimaryClip(ClipData.newPlainText("", ""))
        }
        return extracted
    }
}
