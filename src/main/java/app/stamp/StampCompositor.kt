/*
 * Builds the card shown in the view's second image once both bitmaps are present. It either reuses
 * a complete cached JPEG or draws the background at 893 by 497 with stamp copies at layout
 * positions. A newly drawn card is shown and saved in a job that the view tracks, while a missing
 * bitmap is only logged.
 */
package app.stamp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import app.download.StampCache
import app.ui.helpers.logJson
import com.pelnotro.loyalty.ui.custom.stamp.StampLayouts
import com.pelnotro.loyalty.ui.custom.stamp.StampView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.IOException
import java.io.RandomAccessFile

class StampCompositor(
    private val view: StampView,
    private val layoutIndex: Int,
    private val stampCount: Int,
    private val fileName: String,
    private val urlParam: String,
    private val scope: CoroutineScope
) {
    operator fun invoke(background: Bitmap?, stamp: Bitmap?) {
        if (background != null && stamp != null) {
            val v = view.binding
            val ctx = view.context
            val index = stampCount
            val name = fileName
            val cached = StampCache.getStampFile(ctx, index, name, StampCache.sanitizeKey(urlParam))
            // A cached card is reused only if it is a complete JPEG (SOI and EOI markers present)
            val isJpeg = cached?.let { file ->
                try {
                    RandomAccessFile(file, "r").use { raf ->
                        if (raf.length() >= 4 && raf.readUnsignedShort() == 0xFFD8) {
                            // EOI must be the last two bytes, so a file cut short during a write
                            // fails this check and the card is drawn again.
                            raf.seek(raf.length() - 2)
                            raf.readUnsignedShort() == 0xFFD9
                        } else false
                    }
                } catch (e: IOException) {
                    false
                }
            } ?: false
            val merged = if (!isJpeg) {
                val targetWidth = 893
                val targetHeight = 497
                val scaledBitmap = Matrix().apply {
                    // Separate x and y factors stretch any background to exactly 893 by 497, so a
                    // 1786 by 994 background is halved on each axis.
                    postScale(
                        targetWidth / background.width.toFloat(),
                        targetHeight / background.height.toFloat()
                    )
                }.let { Bitmap.createBitmap(background, 0, 0, background.width, background.height, it, true) }
                val resultBitmap = Bitmap.createBitmap(
                    scaledBitmap.width,
                    scaledBitmap.height,
                    background.config ?: Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(resultBitmap)
                canvas.drawBitmap(scaledBitmap, 0f, 0f, null)
                // The stamp is likewise forced to 99 by 92 whatever its aspect ratio.
                val scaleXStamp = 99f / stamp.width
                val scaleYStamp = 92f / stamp.height
                val stampScaleMatrix = Matrix().apply { postScale(scaleXStamp, scaleYStamp) }
                val stampResized = Bitmap.createBitmap(
                    stamp,
                    0,
                    0,
                    stamp.width,
                    stamp.height,
                    stampScaleMatrix,
                    true
                )
                // One stamp is drawn per count at POSITIONS[layoutIndex - 1], so layoutIndex
                // starts at 1. Counts beyond the layout's positions are skipped by getOrNull, and
                // a count of 3 fills the first three slots.
                for (i in 0 until index) {
                    StampLayouts.POSITIONS[layoutIndex - 1].getOrNull(i)?.let { (x, y) ->
                        canvas.drawBitmap(stampResized, x, y, null)
                    }
                }
                stampResized.recycle()
                resultBitmap
            } else {
                // The cached card is shown directly, and merged stays null, so nothing is saved
                // again.
                StampCache.loadStampInto(view.context, v.secondImage, index, name, urlParam)
                null
            }
            merged?.let { finalBitmap ->
                view.lifecycleScope?.launch {
                    // The save runs in the view's lifecycle scope, and the job is kept in
                    // view.stamps only if that scope exists. The bitmap is shown either way.
                    StampFileJob(view, finalBitmap, index, name, urlParam).run()
                }?.let { job -> view.stamps.add(job) }
                v.secondImage.setImageBitmap(finalBitmap)
            }
        } else logJson("Failed to load bitmaps.", scope)
    }
}
