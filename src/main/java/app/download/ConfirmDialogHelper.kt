package app.download

import android.content.Context
import androidx.lifecycle.w_2
import app.dialog.AppInfoDialogContent
import app.scratchcard.MultiTypeInvoker
import app.ui.dialog.AppDialogLauncher
import com.pelnotro.loyalty.R

object ConfirmDialogHelper {
    fun showConfirmDialog(
        appDialogManager: AppDialogLauncher,
        lifecycleOwner: w_2,
        context: Context,
        messageId: Int,
        onConfirm: () -> Unit
    ) {
        // messageId must be a string resource; getString throws Resources.NotFoundException for an
        // unknown id.
        val message = context.getString(messageId)
        val confirm = context.getString(R.string.citi_points_conversion_confirm)
        val cancel = context.getString(R.string.shop_easy_restock_later)
        val content = AppInfoDialogContent(message, R.drawable.alert_hints, confirm, cancel)
        // onConfirm is wrapped in a MultiTypeInvoker taking a Boolean before it is passed to
        // showWithDefaults.
        val onYes = MultiTypeInvoker<Boolean, Unit>(2, onConfirm)
        appDialogManager.showWithDefaults(
            lifecycleOwner,
            content,
            onYes
        )
    }
}
