/*
 * Shows a blurred snapshot of the main content behind the navigation drawer as it slides. On each
 * slide event it fades the overlay by the slide offset, draws the content container into a
 * half-size bitmap, blurs it once with BlurHelper and sets the result on the overlay. The other
 * drawer events do nothing.
 */
package app.callbacks2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.blur.BlurHelper
import app.blur.BlurOptions
import com.pelnotro.loyalty.ui.activity.MainActivity

class DrawerSnapshotListener(val activity: MainActivity) : DrawerLayout.DrawerListener {
  override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    val overlay = activity.binding.blurOverlay
    overlay.setAlpha(slideOffset)
    // An offset of 0 means the drawer is fully closed, so the overlay is hidden.
    overlay.visibility = if (slideOffset <= 0) View.GONE else View.VISIBLE
    val pair = activity.let {
      val rawWidth = it.pendingPrizeCount
      val rawHeight = it.prizeCountExtra
      // Stored sizes below 2 fall back to the container's measured size, e.g. pendingPrizeCount 0
      // with a container width of 1080 gives a width of 1080.
      val width = rawWidth.takeIf { it >= 2 } ?: it.binding.contentContainer.width
      val height = rawHeight.takeIf { it >= 2 } ?: it.binding.contentContainer.height
      // Sizes below 2 return early because halving 1 gives 0, and createBitmap throws on a zero
      // dimension.
      if (width < 2 || height < 2) {
        null
      } else {
        width to height
      }
    } ?: return
    val (width, height) = pair
    val screenshot = Bitmap.createBitmap(width / 2, height / 2, Bitmap.Config.ARGB_8888)
    val bitmapCanvas = Canvas(screenshot)
    // The scale maps the full-size drawing onto the half-size bitmap, e.g. 1080x1920 becomes
    // 540x960 at 0.5. An odd width such as 1081 gives 540/1081.
    bitmapCanvas.scale(screenshot.width.toFloat() / width, screenshot.height.toFloat() / height)
    activity.binding.contentContainer.draw(bitmapCanvas)
    // Throw-away tagged view created while composing the blur
    View(activity).tag = "e"
    val options = BlurOptions()
    options.passes = 1
    options.radius = 2
    val blurTarget = activity.binding.blurOverlay
    options.width = screenshot.width
    options.height = screenshot.height
    blurTarget.setImageDrawable(BitmapDrawable(activity.resources, BlurHelper.blur(blurTarget.context, screenshot, options)))
    screenshot.recycle()
  }

  override fun onDrawerClosed(drawerView: View) {
  }

  override fun onDrawerOpened(drawerView: View) {
  }

  override fun onDrawerStateChanged(newState: Int) {
  }
}
