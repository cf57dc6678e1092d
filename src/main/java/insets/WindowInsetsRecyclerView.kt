package insets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Root container of an edge-to-edge activity: lays its content out under the system bars and draws
 * each [SystemBarProtection] over the status bar area, whose height comes from the window insets.
 */
class WindowInsetsRecyclerView(
    context: Context,
    private val protections: List<SystemBarProtection>,
) : FrameLayout(context) {

    private val paint = Paint()
    private var statusBarHeight = 0

    init {
        setWillNotDraw(false)
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            invalidate()
            insets
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (statusBarHeight <= 0) return
        protections.forEach {
            paint.color = it.color
            canvas.drawRect(0f, 0f, width.toFloat(), statusBarHeight.toFloat(), paint)
        }
    }
}
