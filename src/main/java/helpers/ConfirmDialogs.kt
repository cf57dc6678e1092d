package helpers

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.download.ConfirmDialogHelper
import app.ui.dialog.AppDialogLauncher

/** Shows the confirm / later dialog with [messageId]; [onConfirm] runs on confirm ([ConfirmDialogHelper]). */
fun AppDialogLauncher.showConfirmDialog(
    lifecycleOwner: LifecycleOwner,
    context: Context,
    messageId: Int,
    onConfirm: () -> Unit
) = ConfirmDialogHelper.showConfirmDialog(this, lifecycleOwner, context, messageId, onConfirm)
