/*
 * Opens AppContainerDialog for a given content and routes its result back to the caller. When a
 * callback is given, a DialogResultListener is registered for the key, tied to the lifecycle
 * owner, before the dialog is shown, so a result posted under that key reaches it. The same key
 * also serves as the fragment tag.
 */
package app.ui.dialog

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.dialog.AppDialogContent
import app.dialog.AppInfoDialogContent
import com.pelnotro.loyalty.R
import java.util.UUID

class AppDialogLauncher(
    val fragmentManager:FragmentManager,
) {
    fun show(
        lifecycleOwner:LifecycleOwner,
        content:AppDialogContent,
        callback:((AppDialogResult) -> Unit)? = null,
        onPostDismissAction:(() -> Unit)? = null,
    ) {

        // With a callback, the key is the content's requestKey joined to the current time in
        // milliseconds, as in requestKey_<millis>.
        val key =
            callback?.let {
                "${content.requestKey}_${
                    System.currentTimeMillis()
                }"
            } ?: UUID.randomUUID().toString() // random UUID as key, as we don't wait for callback

        callback?.let {
            fragmentManager.setFragmentResultListener(
                key,
                lifecycleOwner,
                DialogResultListener(this, key, callback)
            )
        }

        AppContainerDialog().apply {
            arguments = Bundle().apply {
                putParcelable("content", content)
                putString("unique_key", key)
            }
            // Kind 0 makes DeferredAction only run onPostDismissAction, and only if it is not
            // null.
            dismissCallback = DeferredAction(0, onPostDismissAction)
        }.show(fragmentManager, key)
    }

    fun showConversionConfirm(context:Context, owner:LifecycleOwner, message:String){
        show(lifecycleOwner = owner, content = AppInfoDialogContent(message = message, icon = R.drawable.alert_hints, primaryButtonText = context.getString(R.string.citi_points_conversion_confirm),)  )
    }
}
