/*
 * blur makes a mutable working bitmap of the target size and copies its pixels into an array. On
 * each pass it blurs rows into a second array, then columns back into the first, and finally
 * writes the array into the bitmap. boxBlur slides a per-channel running sum along each line, so
 * each pixel costs one add and one subtract whatever the radius.
 */
package app.blur

import android.content.Context
import android.graphics.Bitmap

/**
 * Blurs a bitmap on the CPU with repeated box blurs (horizontal then vertical per pass). The
 * source is left untouched; a new bitmap of the requested size is returned.
 */
object BlurHelper {

    @JvmStatic
    fun blur(context: Context, source: Bitmap, options: BlurOptions): Bitmap {
        // A value of 0 or less keeps the source dimension; for example, width 200 and height 0 on
        // a 400x300 source gives 200x300.
        val width = if (options.width > 0) options.width else source.width
        val height = if (options.height > 0) options.height else source.height
        val scaled = if (width == source.width && height == source.height) {
            source.copy(Bitmap.Config.ARGB_8888, true)
        } else {
            Bitmap.createScaledBitmap(source, width, height, true)
        }
        val radius = options.radius
        if (radius < 1) return scaled
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        // Passes below 1 still run once.
        repeat(options.passes.coerceAtLeast(1)) {
            boxBlur(pixels, buffer, width, height, radius, horizontal = true)
            boxBlur(buffer, pixels, width, height, radius, horizontal = false)
        }
        // setPixels needs a mutable bitmap, which createScaledBitmap may not return.
        val result = if (scaled.isMutable) scaled else scaled.copy(Bitmap.Config.ARGB_8888, true)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /** One box blur along rows or columns, averaging each channel over 2 * radius + 1 pixels. */
    private fun boxBlur(input: IntArray, output: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until lines) {
            // Out-of-range indices clamp to the line's end pixels, so edges repeat rather than
            // reading past the line.
            fun index(i: Int) = if (horizontal) line * width + i.coerceIn(0, length - 1) else i.coerceIn(0, length - 1) * width + line
            var a = 0; var r = 0; var g = 0; var b = 0
            for (i in -radius..radius) {
                val c = input[index(i)]
                a += c ushr 24; r += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff
            }
            val count = 2 * radius + 1
            for (i in 0 until length) {
                // Channel averages truncate; for example, radius 1 over alphas 255, 255, 0 gives
                // 510 / 3 = 170.
                output[index(i)] = ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
                val out = input[index(i - radius)]
                val incoming = input[index(i + radius + 1)]
                a += (incoming ushr 24) - (out ushr 24)
                r += ((incoming shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((incoming shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (incoming and 0xff) - (out and 0xff)
            }
        }
    }
}
