/*
 * Bitmap callback that hands each image to owner.saveToPublicDirectory under its stored file name.
 */
package app.download

import android.graphics.Bitmap

class FileSaveCallback(private val owner: PictureSaver, private val fileName: String) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        owner.saveToPublicDirectory(bitmap, fileName)
    }
}
