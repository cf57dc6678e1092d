package app.ui.dialog

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.presenter.CardPresenter
import com.pelnotro.loyalty.ui.fragment.store.StoreServiceFragment

/**
 * Deferred callback whose [kind] selects the action run on [target]:
 * 0 invokes an optional callback, 1 dismisses a [StoreServiceFragment],
 * any other value opens the app's notification settings from a [CardPresenter]'s context.
 */
class DeferredAction(
    val kind:Int,
    val target:Any?,
):() -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            // target may be null, in which case nothing runs.
            0 -> (target as (() -> Unit)?)?.invoke()
            // Kind 1 needs a StoreServiceFragment.
            1 -> (target as StoreServiceFragment).dismiss()
            else -> {
                val context = (target as CardPresenter).context
                val intent =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                            putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
                        }
                    } else {
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", context.packageName, null))
                    }
                // NEW_TASK is needed because the presenter's context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
    }
}
