package com.pelnotro.loyalty

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.pelnotro.loyalty.support.AppDriver
import com.pelnotro.loyalty.ui.activity.DeepLinkDispatcherActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        AppDriver.reset()
        val app = RuntimeEnvironment.getApplication()
        val link = System.getProperty("start.link")
        val push = System.getProperty("start.push")
        val intent = when {
            link != null -> Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, DeepLinkDispatcherActivity::class.java)
            else -> AppDriver.launcherIntent().apply { if (push != null) putExtra("url", push) }
        }
        val activity = AppDriver.launch(intent).get()
        AppDriver.settle(System.getProperty("start.wait", "4000").toLong()) { null }
        finish(activity)
    }

    private fun finish(activity: Activity) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File(System.getProperty("start.png", "target/app-start.png"))
        out.absoluteFile.parentFile?.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${activity.javaClass.simpleName} (${out.absolutePath})")
        (activity as? FragmentActivity)?.let { AppDriver.texts(it) }.orEmpty()
            .mapNotNull { it.text?.toString()?.takeIf { text -> text.isNotBlank() } }.forEach { println("  $it") }
    }
}
