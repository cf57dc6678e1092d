package app.base

import android.content.Intent
import android.net.Uri
import app.ui.helpers.logJson
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.GifShareCoroutine(
    fragment: BaseSharableFragment,
    newUrl: String,
    isGif: Boolean, text: String,
) {
    // target.get() blocks until the download finishes, so this runs on the IO dispatcher.
    val f = withContext(Dispatchers.IO) {
        val requestBuilder =
            com.bumptech.glide.c_2.e(fragment.requireContext()).l().R(newUrl)
        val target = m3.g_2<File>()
        requestBuilder.O(target, target, requestBuilder, q3.e_2.b)
        val result = target.get()

        // Fixed cache names mean each share overwrites the previous file of the same type.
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

    val imageUri: Uri = f0.b_2.c(fragment.requireContext(), "com.pelnotro.loyalty.provider")
        .b(f)
    logJson("imageUriimageUriimageUri $imageUri", this)

    val waIntent = Intent(Intent.ACTION_SEND)

    waIntent.type = "image/*"
    waIntent.setPackage("com.whatsapp")
    waIntent.putExtra(Intent.EXTRA_TEXT, text)
    waIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
    fragment.startActivity(Intent.createChooser(waIntent, "Share with"))
}
