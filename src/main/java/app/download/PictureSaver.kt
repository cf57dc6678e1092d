/*
 * Gets images either by a Glide download or by decoding base64 data, then writes them as
 * quality-100 JPEGs into a "Sample Store" folder under Pictures. downloadAndSave passes the loaded
 * bitmap through FileSaveCallback to a direct file write. downloadAndSaveQ passes it through
 * MediaStoreSaveCallback to a MediaStore insert on Android 10 and later. Each save path calls
 * onSaved once it has written the file. The companion and instance wrappers forward to these same
 * methods.
 */
package app.download

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import androidx.annotation.RequiresApi
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A helper class to download and save picture.
 */
class PictureSaver(
    private val context: Context,
    private val onSaved: () -> Unit,
    val onFailed: () -> Unit
) {
    companion object {
        /**
         * Creates a timestamped JPEG file name
         */
        fun createImageFileName(): String {
            // The name has the form JPEG_yyyyMMdd_HHmmss.jpg, so two calls within the same second
            // give the same name. Locale.ENGLISH keeps the digits ASCII.
            val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(
                Date()
            )
            val imageName = "JPEG_${timestamp}.jpg"
            return imageName
        }

        fun decodeBase64Bitmap(base64String: String): Bitmap {
            // Keeps only the text after the first comma, which drops a data-URI header. A string
            // with no comma is used whole.
            val pureBase64Encoded = base64String.substringAfter(",")
            // Base64.decode throws IllegalArgumentException on malformed input.
            val decodedBytes = Base64.decode(pureBase64Encoded, Base64.DEFAULT)
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        }

        /** Static forms of the saving methods, taking the saver to use. */
        fun saveToPublicDirectory(fileHandler: PictureSaver, bitmap: Bitmap, fileName: String) =
            fileHandler.saveToPublicDirectory(bitmap, fileName)

        @RequiresApi(Build.VERSION_CODES.Q)
        fun saveToMediaStore(fileHandler: PictureSaver, bitmap: Bitmap, fileName: String) =
            fileHandler.saveToMediaStore(bitmap, fileName)
    }


    /** Instance forms of the companion helpers, as the web screens call them. */
    fun createImageFileName(): String = PictureSaver.createImageFileName()

    fun decodeBase64Bitmap(base64String: String): Bitmap = PictureSaver.decodeBase64Bitmap(base64String)

    /** [saveToMediaStore] under the name MemberPrivilegesWebViewFragment uses (Android 10+). */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveOnQ(bitmap: Bitmap, fileName: String) = saveToMediaStore(bitmap, fileName)

    /**
     * Download picture from the server
     */
    fun downloadAndSave(imageUrl: String?, fileName: String) {
        // submit() starts a load with no view target. The result goes to a BitmapLoadListener
        // built from this saver and a FileSaveCallback for fileName.
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .listener(BitmapLoadListener(this, FileSaveCallback(this, fileName)))
            .submit()
    }

    /**
     * Download picture from the server
     */
    fun downloadAndSaveQ(imageUrl: String?, fileName: String) {
        // This is the same load as downloadAndSave, but the callback writes through MediaStore.
        Glide.with(context)
            .asBitmap()
            .load(imageUrl)
            .listener(BitmapLoadListener(this, MediaStoreSaveCallback(this, fileName)))
            .submit()
    }

    /**
     * Save downloaded picture to public storage
     */
    fun saveToPublicDirectory(bitmap: Bitmap, fileName: String) {
        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        val imageDir = File(picturesDir.absolutePath, "Sample Store")
        if (!imageDir.exists()) {
            imageDir.mkdirs()
        }
        val imageFile = File(imageDir, fileName)
        // If the folder or file cannot be created, this throws and leaves the method before
        // onSaved runs.
        val fos = FileOutputStream(imageFile)
        // use closes the stream even if compress throws.
        fos.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // onSaved runs before the media scan is even requested, so the image may not yet appear in
        // the gallery.
        onSaved()
        // The scan adds the new file to the media index, and MediaScanListener receives the
        // result.
        MediaScannerConnection.scanFile(context, arrayOf(imageFile.absolutePath), null, MediaScanListener())
    }

    /**
     * Save downloaded picture to media store
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun saveToMediaStore(bitmap: Bitmap, fileName: String) {
        // This holds only the folder name, not an absolute path, because MediaStore takes a path
        // relative to the volume.
        val picturesDir = Environment.DIRECTORY_PICTURES
        val externalUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        val imageDir = File(picturesDir, "Sample Store")
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // The trailing separator makes RELATIVE_PATH "Pictures/Sample Store/", the folder
            // inside the primary volume.
            put(MediaStore.Images.Media.RELATIVE_PATH, imageDir.toString() + File.separator)
            // IS_PENDING 1 hides the entry from other apps until it is cleared after the write.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        // insert returns null on failure, and then nothing is written and neither onSaved nor
        // onFailed is called.
        val uri = context.contentResolver.insert(externalUri, values)
        uri?.let {
            // If the stream is null, compress is skipped, but the entry is still published and
            // onSaved still runs.
            context.contentResolver.openOutputStream(it).use { outputStream ->
                if (outputStream != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                }
            }
            // Clearing IS_PENDING through update publishes the finished image.
            values.put(MediaStore.Images.Media.IS_PENDING, 0)
            context.contentResolver.update(it, values, null, null)
            onSaved()
        }
    }
}
