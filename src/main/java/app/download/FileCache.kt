/*
 * Keeps downloaded files in a local directory, named after the file name guessed from their URL,
 * and hands callers a File through a callback. fetchIfNeeded builds the expected path with
 * buildCacheFile and reuses the file when it exists and its MD5 from computeFileMd5 equals the
 * given hash, or when no hash is given. Otherwise it enqueues an OkDownload task that writes to
 * that same name, and DownloadCallback returns the path when the task ends. downloadToCache runs
 * this against mediaFileCache, and computeAssetMd5 gives the same lowercase hex form for a bundled
 * asset.
 */
package app.download

import android.net.Uri
import android.webkit.URLUtil
import com.pelnotro.loyalty.App
import app.ui.helpers.logJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okio.HashingSink
import okio.blackholeSink
import okio.buffer
import okio.source
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest

object FileCache {

    @JvmStatic
    fun downloadToCache(baseUrl: String?, md5: String?, callback: (File?) -> Unit) {
        val cache = mediaFileCache
        fetchIfNeeded(baseUrl, md5, cache, callback)
    }

    /**
     * baseUrl is the asset folder searched for files of a matching MD5; successFiles are the
     * (url, md5) pairs and failedFiles the plain urls handed to downloadFiles.
     */
    @JvmStatic
    fun downloadFilesToFolder(
        folder: File,
        baseUrl: String?,
        successFiles: List<Pair<String, String?>> = ArrayList(),
        failedFiles: List<String> = emptyList(),
        callback: () -> Unit
    ) {
        // The coroutine runs on the main dispatcher in a new scope that nothing holds, and the
        // arguments go to downloadFiles in its own order.
        CoroutineScope(Dispatchers.Main).launch {
            downloadFiles({
                callback()
            }, failedFiles, folder, baseUrl, successFiles)
        }
    }

    /**
     * On a hit the callback runs at once with the cached file; on a miss it runs later from the
     * download listener. md5 is compared with the lowercase hex from computeFileMd5, so an
     * uppercase hash never matches and forces a fresh download.
     */
    fun fetchIfNeeded(
        baseUrl: String?,
        md5: String?,
        localDirectory: File?,
        callback: (File?) -> Unit
    ) {
        val cacheFile = buildCacheFile(localDirectory, baseUrl)
        val shouldDownloadFlag = if (cacheFile != null && cacheFile.exists()) {
            if (md5 != null && computeFileMd5(cacheFile) != md5) {
                true  // File changed, need to re-download
            } else {
                logJson("Url : $baseUrl , source : Cache", FileCache)
                callback(cacheFile)
                false
            }
        } else {
            true  // File doesn't exist, need to download
        }
        // Create a directory if needed
        if (localDirectory != null && !localDirectory.exists()) {
            // mkdir creates only this last level, not any missing parent folders.
            localDirectory.mkdir()
        }
        if (shouldDownloadFlag && localDirectory != null) {
            // This is the same guessFileName call that buildCacheFile makes, so the download lands
            // at the cacheFile path given to the listener.
            val bitmapFileName = URLUtil.guessFileName(baseUrl, null, null)
            DownloadTask.Builder(baseUrl ?: "", Uri.fromFile(localDirectory)).setFilename(bitmapFileName).build()
                .enqueue(DownloadCallback(baseUrl, callback, cacheFile))
        }
    }

    @Throws(IOException::class)
    fun computeAssetMd5(assetFilename: String): String? {
        val assetInput: InputStream
        val instanceSequence = App.instance
        assetInput = instanceSequence.assets.open(assetFilename)
        val md: MessageDigest = MessageDigest.getInstance("MD5")
        try {
            val buffer = ByteArray(1024)
            var readLength = 0
            while (assetInput.read(buffer, 0, 1024).also { readLength = it } != -1) {
                md.update(buffer, 0, readLength)
            }
            assetInput.close()
        } catch (e: Exception) {
            // A read failure returns null instead of throwing; only the open above throws
            // IOException.
            e.printStackTrace()
            return null
        }

        val bytes: ByteArray = md.digest()
        var result = ""
        if (bytes.count() > 0) {
            val sb = StringBuilder(result)
            for (b in bytes) {
                // Masking with 0xFF turns a negative byte into 0..255. toHexString drops leading
                // zeros, so byte 0x0A gives "a", which is padded to "0a". Each byte then takes two
                // characters, 32 for the 16-byte MD5 digest.
                val hex: String = Integer.toHexString(0xFF and b.toInt())
                if (hex.length < 2) {
                    sb.append(0)
                }
                sb.append(hex)
            }
            result = sb.toString()
            return result
        }
        return null
    }

    fun computeFileMd5(file: File?): String? {
        if (file != null && file.exists()) {
            // The file streams through an MD5 HashingSink into a sink that discards the bytes, so
            // it is never held whole in memory, and use closes both ends. hex() is lowercase.
            val md5Digest = FileInputStream(file).source().buffer().use { source ->
                HashingSink.md5(blackholeSink()).use { sink ->
                    source.readAll(sink)
                    sink.hash
                }
            }

            return md5Digest.hex()
        }
        return null
    }

    /**
     * Returns null when either argument is null. A URL ending in /img/logo.png gives
     * <dir>/logo.png, so two URLs with the same last segment share one cache file.
     */
    fun buildCacheFile(localDirectory: File?, baseUrl: String?): File? {
        var cacheFile: File? = null
        if (baseUrl != null && localDirectory != null) {
            val bitmapFileName = URLUtil.guessFileName(baseUrl, null, null)
            cacheFile = File("${localDirectory.absolutePath}/$bitmapFileName")
        }
        return cacheFile
    }

    class DownloadCallback(
        val url: String?,
        val callback: (File?) -> Unit,
        val cacheFile: File?
    ) : DownloadListener {
        override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) {}
        override fun fetchStart(task: DownloadTask, blockIndex: Int, bytes: Long) {}
        override fun connectTrialStart(task: DownloadTask, requestHeaderFields: Map<String, List<String>>) {}
        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) {}
        override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {}
        override fun taskStart(task: DownloadTask) {}
        override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, blockInfo: ResumeFailedCause) {}
        override fun fetchProgress(task: DownloadTask, blockIndex: Int, bytes: Long) {}
        override fun fetchEnd(task: DownloadTask, blockIndex: Int, bytes: Long) {}
        override fun connectTrialEnd(task: DownloadTask, responseCode: Int, responseHeaderFields: Map<String, List<String>>) {}
        /**
         * cacheFile is passed for every EndCause, so the callback gets the same path on
         * completion, error or cancel and has to check the file itself.
         */
        override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
            logJson("Url : $url , cause : $cause , realCause  :$realCause", this)
            callback(cacheFile)
        }
    }
}
