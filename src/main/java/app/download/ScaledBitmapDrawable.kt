/*
 * Draws a bitmap scaled to the width of the drawable's bounds, keeping its aspect ratio and
 * anchored at the bounds' top-left. Alpha and color filter go through one shared paint.
 */
package app.download

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class ScaledBitmapDrawable(private val bitmap: Bitmap) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        val w = bounds.width().toFloat()
        val h = bounds.height().toFloat()
        val matrix = Matrix()
        // Scale uniformly so the bitmap fills the bounds' width
        val scale = w / bitmap.width
        // Height scales by the same factor, so the image can overflow or fall short of the bounds'
        // height: a 100x50 bitmap in 300x300 bounds scales by 3 to 300x150.
        matrix.postScale(scale, scale)
        // Translating after scaling keeps the offset in plain pixels, unmultiplied by the scale.
        matrix.postTranslate(bounds.left.toFloat(), bounds.top.toFloat())
        canvas.drawBitmap(bitmap, matrix, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        // Translucent because the bitmap may not cover the bounds and alpha can be lowered.
        return PixelFormat.TRANSLUCENT
    }

}
