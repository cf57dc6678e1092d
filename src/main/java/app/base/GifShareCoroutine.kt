/*
 * Downloads an image URL through Glide, moves the file into the activity cache under a fixed name
 * chosen by isGif, and shares it with the text through an ACTION_SEND chooser limited to one
 * target package. The download and rename run on the IO dispatcher; the URI and the intent are
 * built back on the caller's context.
 */
package app.base

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import app.ui.helpers.logJson
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.GifShareCoroutine(
    fragment: ShareBaseFragment,
    newUrl: String,
    isGif: Boolean, text: String,
) {
    val f = withContext(Dispatchers.IO) {
        val requestBuilder =
            Glide.with(fragment.requireContext()).downloadOnly().load(newUrl)
        val target = requestBuilder.submit()
        // get blocks until the download ends and throws if it fails, which ends this function
        // before anything is shared.
        val result = target.get()

        if (isGif) {
            result.renameTo(
                File(fragment.requireActivity().cacheDir, "text.gif")
            )
            File(fragment.requireActivity().cacheDir, "text.gif")
        } else {
            result.renameTo(
                File(fragment.requireActivity().cacheDir, "text.png")
            )
            File(fragment.requireActivity().cacheDir, "text.png")
        }
    }

    val imageUri: Uri = FileProvider.getUriForFile(fragment.requireContext(), "com.pelnotro.loyalty.provider", f)
    logJson("imageUriimageUriimageUri $imageUri", this)

    val waIntent = Intent(Intent.ACTION_SEND)

    waIntent.type = "image/*"
    waIntent.setPackage("com.whatsapp")
    waIntent.putExtra(Intent.EXTRA_TEXT, text)
    waIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
    fragment.startActivity(Intent.createChooser(waIntent, "Share with"))
}
