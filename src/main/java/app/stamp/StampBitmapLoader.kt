/*
 * Turns a Glide bitmap request into a cold Flow: each collection starts a load of the URL into a
 * private target, which pushes the decoded bitmap, a padded fallback stamp, or null into the
 * flow's channel. The flow stays open after that value, and the request is cleared only when the
 * collector cancels. A failed load yields the bundled stamp only when the loader was built with
 * the border flag; otherwise it yields null.
 */
package app.stamp

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pelnotro.loyalty.R
import com.pelnotro.loyalty.ui.custom.stamp.StampView
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class StampBitmapLoader(
    private val context: Context,
    private val url: String,
    private val withBorder: Boolean,
    private val view: StampView
) {
    fun load(): Flow<Bitmap?> = callbackFlow {
        // The request manager is taken once: Glide.with refuses an activity that is destroyed by
        // the time the collector cancels.
        val glide = Glide.with(context)
        val target = glide
            .asBitmap()
            .load(url)
            .into(StampBitmapTarget(this, withBorder, view))
        awaitClose { glide.clear(target) }
    }

    private class StampBitmapTarget(
        private val channel: ProducerScope<Bitmap?>,
        private val withBorder: Boolean,
        private val view: StampView
    ) : CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // trySend does not suspend, so it can be called from Glide's callback; its result is
            // ignored.
            channel.trySend(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            if (withBorder) {
                // Fall back to the bundled stamp, padded by 15% of its width on every side
                val originalBitmap = BitmapFactory.decodeResource(view.resources, R.drawable.stamp)
                // Padding comes from the width alone and is used on both axes, so a 100 by 80
                // stamp gets 15 px and becomes a 130 by 110 bitmap.
                val paddingHorizontal = (15 / 100f * originalBitmap.width).toInt()
                val newWidth = originalBitmap.width + 2 * paddingHorizontal
                val newHeight = originalBitmap.height + 2 * paddingHorizontal
                val mutableBitmap = Bitmap.createBitmap(newWidth, newHeight, originalBitmap.config ?: Bitmap.Config.ARGB_8888)
                val canvas = Canvas(mutableBitmap)
                canvas.drawColor(Color.TRANSPARENT)
                canvas.drawBitmap(originalBitmap, paddingHorizontal.toFloat(), paddingHorizontal.toFloat(), null)
                channel.trySend(mutableBitmap)
            } else channel.trySend(null)
        }

        /**
         * Nothing needs releasing here, because the target keeps no reference to the bitmap it
         * sent.
         */
        override fun onLoadCleared(placeholder: Drawable?) {}
    }
}
