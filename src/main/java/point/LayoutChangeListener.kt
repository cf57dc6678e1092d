package point

import android.view.View
import com.pelnotro.loyalty.ui.fragment.point.PointInfoFragment

/**
 * Waits for the first layout of the point info sorting header, then keeps that height as the
 * minimum of the collapsing content, so the header stays visible when the app bar is collapsed.
 * It removes itself after that layout.
 */
class LayoutChangeListener(private val fragment: PointInfoFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)
        fragment.binding.layoutCollapsingContent.minimumHeight = view.height
    }
}
