/*
 * Bitmap callback that saves each image through owner.saveToMediaStore on Android 10 (Q) and
 * later, and does nothing on older versions.
 */
package app.download

import android.graphics.Bitmap
import android.os.Build

class MediaStoreSaveCallback(private val owner: PictureSaver, private val fileName: String) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            owner.saveToMediaStore(bitmap, fileName)
        }
    }
}
