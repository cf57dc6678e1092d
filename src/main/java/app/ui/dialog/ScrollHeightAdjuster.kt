package app.ui.dialog

import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.view.ViewTreeObserver
import kotlin.math.min

class ScrollHeightAdjuster(
    val s:ScrollLayoutHolder,
    val json:(Int) -> Unit,
):ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so the sizing runs only once.
        s.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Sum the measured heights of the item views, including their vertical margins.
        val itemsHeight = s.itemViews.sumOf { view ->
            val lp = view.layoutParams as ViewGroup.MarginLayoutParams
            // Each item's layout params must be MarginLayoutParams or this throws
            // ClassCastException.
            view.measuredHeight + lp.topMargin + lp.bottomMargin
        }

        // Measure the ScrollView's child to determine the height its content needs.
        val child = s.scrollView.getChildAt(0)
        // Width is fixed to the scroll view's inner width; height is unbounded, so the child
        // reports its full content height.
        child.measure(makeMeasureSpec(s.scrollView.measuredWidth - s.scrollView.paddingLeft - s.scrollView.paddingRight,
            EXACTLY), makeMeasureSpec(0, UNSPECIFIED))
        val requiredScrollContentHeight = child.measuredHeight
        val totalContentHeight = itemsHeight + requiredScrollContentHeight

        // Decide the final dialog height: wrap content but keep within defined bounds.
        val finalDialogHeight = totalContentHeight.coerceIn(s.minHeight, s.maxHeight)

        // Give the scroll view the space left after the item views.
        val flexibleSpace = finalDialogHeight - itemsHeight
        val scrollParams = s.scrollView.layoutParams
        scrollParams.height = min(flexibleSpace, finalDialogHeight)
        s.scrollView.layoutParams = scrollParams
        s.scrollView.requestLayout()

        json(finalDialogHeight)
    }
}
