/*
 * Resizes every TextView that is a direct child of each tab's view to textSizeSp, converted to
 * pixels, on each global layout pass. It never unregisters itself, so every later layout pass
 * applies the size again.
 */
package app.ui.helpers

import android.content.res.Resources
import android.util.TypedValue
import android.view.ViewTreeObserver
import android.widget.TextView
import com.google.android.material.tabs.TabLayout

class TabTextScaler(
    val tabLayout:TabLayout,
    val textSizeSp:Float,
):ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        for (i in 0 until tabLayout.tabCount) {
            // The conversion uses system display metrics, so 14sp with a scaled density of 2.0
            // gives 28px, the same value for every tab.
            val textSizePx =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, textSizeSp, Resources.getSystem().displayMetrics
                )
            try {
                val tabView = tabLayout.getTabAt(i) ?: continue
                val tabViews = tabView.view
                for (j in 0 until tabViews.childCount) {
                    val tabChild = tabViews.getChildAt(j)
                    if (tabChild is TextView) {
                        tabChild.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
                    }
                }
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }
    }
}
