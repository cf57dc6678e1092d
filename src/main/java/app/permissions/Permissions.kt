package app.permissions

import android.content.Context
import permissions.dispatcher.PermissionUtils

/** Whether every one of [permissions] is granted to this context's app. */
fun Context.hasPermissions(vararg permissions: String): Boolean =
    PermissionUtils.hasSelfPermissions(this, *permissions)
