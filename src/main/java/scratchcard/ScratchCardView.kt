/*
 * Draws a scratch card from background, prize and cover bitmaps and lets a drag erase the cover.
 * The state drives it all: the setter notifies onStateChanged, builds an erase canvas over the
 * cover when scratching starts, and fades the cover on reveal, while onDraw picks which layers to
 * paint from that same state. Move events only erase while scratching, and each one starts a
 * background coverage check that can switch the state to PrizeRevealed. Image setters scale to the
 * view size, waiting for layout when needed.
 */
package scratchcard

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import app.download.ScratchInteractionTracker
import app.ui.helpers.logJson
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pelnotro.loyalty.data.model.enumeration.ScratchCardState
import androidx.core.view.OneShotPreDrawListener

class ScratchCardView(context: Context) : View(context) {

    /**
     * Receives every assigned value, including a repeat of the current one, before the setter's
     * own side effects run.
     */
    var onStateChanged: ((ScratchCardState) -> Unit)? = null

    var state: ScratchCardState = ScratchCardState.Initial
        set(value) {
            logJson("ScratchCardView tag : $tag , setState called , newState is : $value", this)
            field = value
            onStateChanged?.invoke(value)
            if (field is ScratchCardState.ScratchingInProgress) {
                // The erase canvas draws straight into the cover bitmap, so strokes clear cover
                // pixels in place; if no cover is loaded yet it stays null and moves erase
                // nothing.
                scratchCanvas = coverBitmap?.let { Canvas(it) }
            }
            // On reveal the value runs from 255 to 0 over 1000 ms. The update listener stores each
            // value in coverAlpha, and onDraw applies it to the cover through bitmapPaint.
            if (field == ScratchCardState.PrizeRevealed) ValueAnimator.ofInt(255, 0).apply {
                addUpdateListener(ScratchAnimationUpdateListener(this@ScratchCardView))
                duration = 1000
                start()
            }.also {
                // Chained inside the reveal branch, so the interaction flag is cleared here only
                // when the prize is revealed.
                ScratchInteractionTracker.getInstance().setActive(false)
            }
            // Every assignment schedules a redraw with the new state, and this call works from any
            // thread.
            postInvalidate()
        }

    /**
     * Each layer is stored at the view's full width and height, so all of them draw at 0,0 and
     * line up.
     */
    private var backgroundBitmap: Bitmap? = null
    private var coverBitmap: Bitmap? = null
    private var prizeBitmap: Bitmap? = null
    private val bitmapPaint = Paint()
    private var scratchCanvas: Canvas? = null
    private val scratchPath = Path()
    /**
     * CLEAR makes every pixel under the 40 px round-capped stroke fully transparent, which is what
     * the coverage check counts as cleared.
     */
    private val erasePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 40f
        strokeCap = Paint.Cap.ROUND
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val handler = Handler(Looper.getMainLooper())



    /**
     * A null bitmap does nothing. In the Glide path the bitmap only supplies the aspect ratio and
     * the image itself is loaded from uri; otherwise the bitmap is stretched to the view.
     */
    fun loadPrizeImage(bitmap: Bitmap?, loadWithGlide: Boolean, uri: Uri?) {
        bitmap?.let { prizeBitmap ->
            val prizeTaskRunnable = PrizeRunnable(this, loadWithGlide, this, prizeBitmap, uri)
            if (width > 0 && height > 0) {
                prizeTaskRunnable.run()
            } else {
                // Not measured yet, wait until the view has a size
                post(prizeTaskRunnable)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the interaction flag so it is not left set when the view goes away mid-scratch.
        ScratchInteractionTracker.getInstance().setActive(false)
    }

    /**
     * Ranges from 255 (opaque) down to 0 and is written by the reveal animation.
     */
    var coverAlpha = 255
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bitmapPaint.alpha = coverAlpha
        logJson("ScratchCardView tag : $tag , drawBasedOnState called , state is : $state", this)
        when (state) {
            // Before scratching, only the background and the cover are drawn; the prize is not.
            ScratchCardState.Initial,
            ScratchCardState.CardSelected ->
                with(canvas) {
                    backgroundBitmap?.let { drawBitmap(it, 0f, 0f, null) }
                    coverBitmap?.let { drawBitmap(it, 0f, 0f, bitmapPaint) }
                }

            ScratchCardState.DimmedPostGame -> {
                backgroundBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
                prizeBitmap?.let { bitmap ->
                    canvas.drawBitmap(
                        bitmap,
                        0f,
                        0f,
                        Paint(Paint.ANTI_ALIAS_FLAG)
                    )
                }
                // Halves the opacity of the whole view, not just one layer.
                alpha = 0.5f
            }

            ScratchCardState.HighlightedPostGame -> {
                backgroundBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
                prizeBitmap?.let { bitmap ->
                    canvas.drawBitmap(
                        bitmap,
                        0f,
                        0f,
                        Paint(Paint.ANTI_ALIAS_FLAG)
                    )
                }
            }

            // Only the cover is drawn here, without the background.
            ScratchCardState.SelectionDisabled -> {
                coverBitmap?.let { canvas.drawBitmap(it, 0f, 0f, bitmapPaint) }
                alpha = 0.5f
            }

            // The prize sits between background and cover, so erased cover pixels, and after
            // reveal the fading cover, let it show through.
            ScratchCardState.ScratchingInProgress,
            ScratchCardState.PrizeRevealed -> {
                canvas.apply {
                    backgroundBitmap?.let { bitmap ->
                        drawBitmap(
                            bitmap,
                            0f,
                            0f,
                            null
                        )
                    }
                }
                prizeBitmap?.let { bitmap ->
                    canvas.drawBitmap(
                        bitmap,
                        0f,
                        0f,
                        Paint(Paint.ANTI_ALIAS_FLAG)
                    )
                }
                coverBitmap?.let { canvas.drawBitmap(it, 0f, 0f, bitmapPaint) }
            }
        }
    }

    /**
     * Stops ancestors from taking the gesture in every state. Down, move and up are consumed only
     * while scratching; any other action in that state, such as cancel, returns false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Prevent the parent from intercepting touch events.
        parent.requestDisallowInterceptTouchEvent(true)
        when (state) {
            is ScratchCardState.ScratchingInProgress -> when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    scratchPath.moveTo(event.x, event.y)
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    val x = event.x
                    val y = event.y
                    // Draws only the newest segment, then restarts the path at its end, so each
                    // segment is erased once and the path never grows.
                    scratchPath.lineTo(x, y)
                    scratchCanvas?.drawPath(scratchPath, erasePaint)
                    scratchPath.reset()
                    scratchPath.moveTo(x, y)
                    invalidate()
                    // Each move starts its own coverage-check thread, so a fast drag can have
                    // several running at once.
                    Thread(ScratchRunnable(this)).start()
                    // The flag is set once per gesture and cleared on up, on reveal or on detach.
                    if (!ScratchInteractionTracker.isActive)
                        ScratchInteractionTracker.getInstance().setActive(true)
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    ScratchInteractionTracker.getInstance().setActive(false)
                    return true
                }
            }

            else -> return super.onTouchEvent(event)
        }
        return false
    }

    /**
     * Scaling waits for the next pre-draw, when width and height are known; null input is ignored.
     */
    fun setBackgroundImage(backgroundImage: Bitmap?) {
        backgroundImage?.let {
            OneShotPreDrawListener.add(this, Runnable {
                backgroundBitmap = Bitmap.createScaledBitmap(backgroundImage, width, height, true)
            })
        }
    }

    fun setCoverImage(coverImage: Bitmap?) {
        coverImage?.let {
            OneShotPreDrawListener.add(this, Runnable {
                // The scratch canvas built later on ScratchingInProgress wraps this scaled copy.
                coverBitmap = Bitmap.createScaledBitmap(it, width, height, true)
            })
        }
    }

    /**
     * Runs off the main thread after a scratch stroke. Samples every 10th pixel of the cover in
     * both directions; once at least 60% of the samples are cleared, the card is revealed on the
     * main thread. The state is checked again there, so the reveal happens once.
     */
    private class ScratchRunnable(private val view: ScratchCardView) : Runnable {
        override fun run() {
            val cover = view.coverBitmap ?: return
            var cleared = 0
            var total = 0
            try {
                for (y in 0 until cover.height step 10) {
                    for (x in 0 until cover.width step 10) {
                        total++
                        if (cover.getPixel(x, y) ushr 24 == 0) cleared++
                    }
                }
            } catch (e: Exception) {
                // Any failure while reading pixels skips this check; the next move runs a new one.
                return
            }
            // Integer percent of samples with zero alpha. A 300×200 cover gives 30×20 = 600
            // samples: 360 cleared gives 36000 / 600 = 60 and reveals, while 359 gives 59 and does
            // not.
            if (total > 0 && cleared * 100 / total >= 60) {
                view.post {
                    if (view.state == ScratchCardState.ScratchingInProgress) {
                        view.state = ScratchCardState.PrizeRevealed
                    }
                }
            }
        }
    }

    private class PrizeRunnable(
        private val hostView: View,
        private val loadWithGlide: Boolean,
        private val scratchView: ScratchCardView,
        private val bitmap: Bitmap,
        private val uri: Uri?
    ) : Runnable {
        override fun run() {
            if (loadWithGlide) {
                // Fits the image inside 90% of the view while keeping its aspect ratio. For a
                // 400×300 view and a 200×200 bitmap, scale = min(1.8, 1.35) = 1.35, giving 270×270
                // at left 65 and top 15.
                val scale = minOf(
                    (scratchView.width * 0.9f / bitmap.width),
                    (scratchView.height * 0.9f / bitmap.height)
                )
                val scaledWidth = (bitmap.width * scale).toInt()
                val scaledHeight = (bitmap.height * scale).toInt()
                val left = (scratchView.width - scaledWidth) / 2
                val top = (scratchView.height - scaledHeight) / 2
                Glide.with(scratchView.context)
                    .asBitmap()
                    .override(scaledWidth, scaledHeight)
                    .load(uri)
                    .into(
                        PrizeTarget(
                            scratchView,
                            left,
                            top,
                            scaledWidth,
                            scaledHeight
                        )
                    )
            } else {
                // Stretches to the exact view size, ignoring aspect ratio.
                scratchView.prizeBitmap = Bitmap.createScaledBitmap(
                    bitmap, scratchView.width, scratchView.height, true
                )
            }
        }
    }

    private class PrizeTarget(
        private val view: ScratchCardView,
        private val left: Int,
        private val top: Int,
        private val width: Int,
        private val height: Int
    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // A transparent full-view bitmap holds the loaded image at its centred rect, so
            // prizeBitmap matches the view size like the other layers and draws at 0,0.
            val bitmap =
                Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).apply {
                drawBitmap(
                    resource,
                    null,
                    Rect(left, top, left + width, top + height),
                    Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
                )
            }
            view.prizeBitmap = bitmap
            view.invalidate()
        }

        /**
         * prizeBitmap holds pixels copied from the resource, so there is nothing to release here.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }
}
