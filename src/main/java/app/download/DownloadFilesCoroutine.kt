/*
 * Works out which remote files still need fetching into a local directory, then fetches them with
 * OkDownload and passes each finished task to a shared counter. The decision runs on the IO
 * dispatcher and takes one of two paths. A plain URL list is filtered by whether the guessed file
 * name already exists. A list of URL and MD5 pairs is checked against cached files, renamed files
 * with a matching hash, and bundled assets. An empty result calls onComplete at once; otherwise
 * every task end, successful or not, goes to a CompletionCounter built over the final list.
 */
package app.download

import android.net.Uri
import android.webkit.URLUtil
import app.ui.helpers.logJson
import com.liulishuo.okdownload.DownloadListener
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.cause.ResumeFailedCause
import com.pelnotro.loyalty.App
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * A non-empty urls list wins: expectedMd5s is only read when urls is empty, so the two lists are
 * never combined.
 */
suspend fun CoroutineScope.downloadFiles(onComplete: () -> Unit, urls: List<String>, directory: File?, assetFolder: String?, expectedMd5s: List<Pair<String, String?>>) {
    val downloadList = withContext(Dispatchers.IO) {
        if (urls.isNotEmpty()) {
            (urls.filter {
                val name: String? = it
                // With a null directory every URL maps to a null file and is dropped, so nothing
                // is downloaded and onComplete runs straight away. The name is the last path
                // segment guessed by URLUtil; for example, a URL ending in "/img/logo.png" checks
                // directory/logo.png.
                val file = if (name == null || directory == null) null
                else File(directory.absolutePath + "/" + URLUtil.guessFileName(name, null, null))
                file != null && !file.exists()
            }.filterNotNull()).filter {
                it.isNotEmpty()
            }.toMutableList()
        } else {
            (expectedMd5s.mapNotNull { (url, apiMd5) ->
                val localFile = FileCache.buildCacheFile(directory, url)
                // Returning the URL keeps it in the download list, and returning null drops it
                // through mapNotNull.
                when {
                    // CASE 1: File already exists locally
                    localFile?.exists() == true -> {
                        // Check if API strictly requires an update (hash changed)
                        if (apiMd5 != null && apiMd5 != FileCache.computeFileMd5(localFile)) {
                            logJson("Url : $url , API MD5 : $apiMd5 , file MD5 : ${FileCache.computeFileMd5(localFile)}", FileCache)
                            url // Return URL to redownload
                        } else {
                            null // Valid local file, skip download
                        }
                    }

                    // CASE 2: File does not exist locally
                    else -> {
                        // Check if API expects specific MD5 (e.g. from assets or renamed files)
                        when (apiMd5) {
                            // Without an expected hash there is nothing to search for, so a
                            // missing file is simply fetched.
                            null -> url // No hash to match, just download
                            else -> {
                                // Try to find a file in the directory that matches the server hash
                                val matchedFile = directory?.listFiles()?.firstOrNull {
                                    FileCache.computeFileMd5(it) == apiMd5
                                }

                                // The matching file is moved to the name guessed from the URL,
                                // which is the name that the existence checks and setFilename use.
                                if (matchedFile != null && matchedFile.exists()) {
                                    // Found a match (renamed file), so we "fix" the name locally
                                    matchedFile.renameTo(
                                        File(directory?.absolutePath + "/" + URLUtil.guessFileName(url, null, null))
                                    )
                                    logJson("Url : $url , renamed to : ${matchedFile.absolutePath}", FileCache)
                                    null // File exists now under correct name, skip download
                                } else {
                                    // Check Assets Folder (Last resort)
                                    val assets = App.instance.assets
                                    var assetMatched = false
                                    // A null assetFolder lists the asset root. If the listing
                                    // fails, the code falls back to no assets, so the URL gets
                                    // downloaded.
                                    val assetFilenames = try {
                                        assets.list(assetFolder ?: "") ?: emptyArray()
                                    } catch (e: IOException) {
                                        logJson("Failed to get asset file list", FileCache)
                                        emptyArray<String>()
                                    }
                                    for (filename in assetFilenames) {
                                        try {
                                            // Compute MD5 of the *asset* itself to compare with requested hash
                                            val assetsFileMD5 = FileCache.computeAssetMd5("$assetFolder/$filename")
                                            logJson("filename : $filename , assetsFileMD5 : ${assetsFileMD5} , md5 : ${apiMd5}", FileCache)
                                            if (apiMd5 == assetsFileMD5) {
                                                // The copy keeps the asset's own file name, which
                                                // may differ from the name guessed from the URL.
                                                val outFile = File(directory?.absolutePath + "/" + filename)
                                                FileOutputStream(outFile).use { output ->
                                                    assets.open("$assetFolder/$filename").use { input ->
                                                        val buffer = ByteArray(8 * 1024) // 8KB buffer
                                                        var bytesRead: Int
                                                        // read returns -1 only at the end of the stream, so
                                                        // each pass writes exactly the bytes just read, up
                                                        // to 8192 at a time.
                                                        while (input.read(buffer).also { bytesRead = it } >= 0) {
                                                            output.write(buffer, 0, bytesRead)
                                                        }
                                                    }
                                                }
                                                // Success is judged by the copied file being present
                                                // on disk, and then the loop stops.
                                                assetMatched =
                                                    File(directory?.absolutePath + "/" + filename).exists()
                                                break
                                            }
                                        } catch (e: IOException) {
                                            logJson("Failed to copy asset file: $filename", FileCache)
                                        }
                                    }
                                    if (assetMatched) {
                                        logJson("Url : $url , exist in assets folder", FileCache)
                                        null // Found and exists from assets
                                    } else {
                                        url // Not found locally or in assets, download it
                                    }
                                }
                            }
                        }
                    }
                }
            }.filterNotNull()).filter {
                // Drops empty URL strings so no task is built for them.
                it.isNotEmpty()
            }.toMutableList()
        }
    }
    logJson("downloadList : $downloadList", this)
    if (downloadList.isEmpty()) {
        onComplete()
    } else {
        // The counter starts at zero and holds the full list, and the end of every task calls it
        // with onComplete.
        val completionCounter = CompletionCounter(MutableStateFlow(0), downloadList)
        downloadList.forEach { url ->
            logJson("Url : $url , state : Downloading", this)
            val guessFileName = URLUtil.guessFileName(url, null, null)
            // All tasks save into the same directory under the same guessed name that the
            // existence checks use, so a finished download counts as existing on the next run.
            val saveDir = Uri.fromFile(directory)
            // enqueue returns at once and the download runs on OkDownload's own threads. This
            // function can therefore return before any file arrives, and only taskEnd reports
            // back.
            DownloadTask.Builder(url, saveDir).setFilename(guessFileName).build().enqueue(object : DownloadListener {
                // Only taskEnd is handled, and the other callbacks do nothing.
                override fun taskStart(task: DownloadTask) = Unit

                override fun connectTrialEnd(task: DownloadTask, blockCount: Int, responseHeaderFields: Map<String, List<String>>) = Unit

                override fun downloadFromBeginning(task: DownloadTask, info: BreakpointInfo, realCause: ResumeFailedCause) = Unit

                override fun connectEnd(task: DownloadTask, blockIndex: Int, contentLength: Int, headers: Map<String, List<String>>) = Unit

                override fun fetchStart(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long) = Unit

                override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: Map<String, List<String>>) = Unit

                override fun fetchProgress(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long) = Unit

                override fun downloadFromBreakpoint(task: DownloadTask, info: BreakpointInfo) = Unit

                override fun fetchEnd(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long) = Unit

                override fun connectTrialStart(task: DownloadTask, requestHeaderFields: Map<String, List<String>>) = Unit

                // OkDownload calls taskEnd for completed, errored and canceled tasks alike, so
                // failures also advance the counter. cause and realCause are only logged.
                override fun taskEnd(task: DownloadTask, cause: EndCause, realCause: Exception?) {
                    logJson("Url : $url , cause : $cause , realCause : $realCause", this)
                    completionCounter(onComplete)
                }
            })
        }
    }
}
