package cache

import app.download.FileCache
import java.io.File

/**
 * Hands [callback] the media-cache file of this URL: the cached copy when it exists (and matches
 * [md5], if one is given), otherwise the file once downloaded.
 */
fun String?.cacheToFileThen(md5: String?, callback: (File?) -> Unit) =
    FileCache.downloadToCache(this, md5, callback)
