/*
 * Shows a confirmation dialog built from the caller's message resource, fixed confirm and later
 * labels and an alert icon. The caller's action is passed to AppDialogLauncher, tied to the given
 * lifecycle owner.
 */
package app.download

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.dialog.AppInfoDialogContent
import app.scratchcard.MultiTypeInvoker
import app.ui.dialog.AppDialogLauncher
import com.pelnotro.loyalty.R

object ConfirmDialogHelper {
    fun showConfirmDialog(
        appDialogManager: AppDialogLauncher,
        lifecycleOwner: LifecycleOwner,
        context: Context,
        messageId: Int,
        onConfirm: () -> Unit
    ) {
        // messageId must name an existing string resource; getString throws
        // Resources.NotFoundException otherwise.
        val message = context.getString(messageId)
        val confirm = context.getString(R.string.citi_points_conversion_confirm)
        val cancel = context.getString(R.string.shop_easy_restock_later)
        val content = AppInfoDialogContent(message, R.drawable.alert_hints, confirm, cancel)
        // onConfirm is wrapped in a MultiTypeInvoker (type 2: runs it on Confirmed) before it is
        // passed to show.
        val onYes = MultiTypeInvoker(2, onConfirm)
        appDialogManager.show(
            lifecycleOwner,
            content,
            onYes
        )
    }
}
