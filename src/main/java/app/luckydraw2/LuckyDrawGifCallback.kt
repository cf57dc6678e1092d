/*
 * Shows a prepared prize file in the animation view's prize preview. A null file stops the
 * animation. An existing GIF plays once while a timer task runs every 50 ms. Any other file is
 * shown as an image and scaled up over two seconds, and then a ViewActionRunnable runs.
 */
package app.luckydraw2

import android.net.Uri
import app.ui.helpers.logJson
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawAnimationView
import java.io.File
import java.util.Timer
import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

/**
 * Being a function type, it can be passed wherever a (File?) -> Unit callback is expected.
 */
class LuckyDrawGifCallback(private val animationView: LuckyDrawAnimationView, private val gifView: GifImageView) :
    (File?) -> Unit {
    override fun invoke(file: File?) {
        val binding = animationView.binding
        val imageView = binding.prizePreview

        if (file == null) {
            animationView.stopAnimation()
            return
        }

        // The extension check ignores case, so .GIF counts too; a GIF path that does not exist
        // logs and stops the animation instead.
        if (file.absolutePath.endsWith(".gif", true)) {
            if (file.exists()) {
                val gifFromFile = GifDrawable(file)
                // Playing a single loop gives the completion listener one end to react to.
                gifFromFile.loopCount = 1
                gifFromFile.addAnimationListener(GifCompleteListener(gifFromFile, animationView))
                val timer = Timer()
                val timerTask = GifFrameTimerTask(gifFromFile, gifView, animationView)
                // Runs first after 50 ms and then every 50 ms on the Timer's own background
                // thread, not the UI thread.
                timer.scheduleAtFixedRate(timerTask, 50, 50)
                animationView.timerTask = timerTask
                imageView.setImageDrawable(gifFromFile)
            } else {
                logJson("onSelectedImageComplete b", gifView)
                animationView.stopAnimation()
            }
        } else {
            imageView.setImageURI(Uri.fromFile(file))
            val animator = imageView
                .animate()
                .scaleX(6.0f)
                .scaleY(6.0f)
                .setDuration(2000L)
            val runnable = ViewActionRunnable(0, animationView)
            animator
                .withEndAction(runnable)
                .start()
        }
    }
}
