package com.pelnotro.loyalty

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelnotro.loyalty.support.Backend
import com.pelnotro.loyalty.ui.activity.DeepLinkDispatcherActivity
import com.pelnotro.loyalty.ui.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): plays the host's part only. It starts the backend stand-in, launches SplashActivity as the
 * launcher intent does (or DeepLinkDispatcherActivity with -Dstart.link=<url>, or Splash with a notification's
 * extra url via -Dstart.push=<url>), follows the activities the app starts, then saves a PNG of the screen
 * (-Dstart.png, default target/app-start.png) and prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        Backend.start()
        // The host creates the content providers of the manifest before the app runs.
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider::class.java, "com.pelnotro.loyalty.com.liulishuo.okdownload")
        val app = RuntimeEnvironment.getApplication()
        val link = System.getProperty("start.link")
        val push = System.getProperty("start.push")
        var intent = when {
            link != null -> Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DeepLinkDispatcherActivity::class.java)
            else -> Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, SplashActivity::class.java)
                .apply { if (push != null) putExtra("url", push) }
        }
        while (true) {
            val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            val activity = Robolectric.buildActivity(cls, intent).setup().get()
            intent = settle {
                // An intent for another app (the permission dialog, a browser) is the host's: it is shown, not run.
                shadowOf(app).nextStartedActivity?.takeIf { it.component != null || println("Handed to another app: $it") != Unit }
            } ?: return finish(activity)
        }
    }

    /** Idles the main looper while background calls to the backend finish; returns what [probe] yields, if anything. */
    private fun <T> settle(probe: () -> T?): T? {
        val end = System.currentTimeMillis() + (System.getProperty("start.wait", "4000")).toLong()
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    private fun finish(activity: Activity) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("start.png", "target/app-start.png"))
        out.absoluteFile.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.simpleName} (${out.absolutePath})")
        texts(root).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
