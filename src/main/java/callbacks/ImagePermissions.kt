package callbacks

import android.Manifest

/** Permissions for saving an image to shared storage (Android 9 and older). */
val SAVE_IMAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)

/** Permissions for sharing a downloaded image (Android 9 and older). */
val SHARE_IMAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
