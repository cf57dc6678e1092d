/*
 * Writes a composed card bitmap to the cache file for its count, name and sanitized URL key, doing
 * the write on the IO dispatcher; if no cache file is returned, nothing is written.
 */
package app.stamp

import android.graphics.Bitmap
import app.download.saveStampCard
import app.download.StampCache
import com.pelnotro.loyalty.ui.custom.stamp.StampView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StampFileJob(
    private val view: StampView,
    private val bitmap: Bitmap,
    private val stampIndex: Int,
    private val stampName: String,
    private val url: String
) {
    suspend fun run() {
        val ctx = view.context
        val key = StampCache.sanitizeKey(url)
        StampCache.getStampFile(ctx, stampIndex, stampName, key)?.let { file ->
            withContext(Dispatchers.IO) { ctx.saveStampCard(file, stampName, stampIndex, bitmap) }
        }
    }
}
