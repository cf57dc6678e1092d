/*
 * When invoked with a file, loads it through Glide into the held ImageView, adding centerCrop only
 * when the flag is set.
 */
package app.ui.helpers

import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File

class ImageFileLoader(val imageView: ImageView, val centerCrop: Boolean) : Function1<File?, Unit> {

    override fun invoke(file: File?) {
        val iv = imageView
        Glide.with(iv)
            .load(file as File)
            .let { if (centerCrop) it.centerCrop() else it }
            .into(iv)
    }
}
