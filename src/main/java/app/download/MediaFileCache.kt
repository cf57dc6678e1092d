package app.download

import com.pelnotro.loyalty.App
import java.io.File

/** Folder in the app's cache where downloaded media files are kept (app.ui.helpers.loadImage). */
val mediaFileCache: File by lazy { File(App.instance.cacheDir, "media") }

/** Java-style holder of [mediaFileCache], read by app.ui.helpers.loadCacheImage. */
object CacheDirHolder {
    val value: File
        get() = mediaFileCache
}
