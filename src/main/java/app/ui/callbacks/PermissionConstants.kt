package app.ui.callbacks

import android.Manifest

/** Permissions the web screens need to save or share images on Android 9 and older. */
object PermissionConstants {
    @JvmField
    val sharePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmField
    val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
