package app.ui.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import app.download.SessionState

class ScrollLayoutHolder(
    val rootView:LinearLayout,
    val scrollView:ScrollView,
    val itemViews:List<View>,
    minHeightRatio:Float,
    maxHeightRatio:Float,
) {
    /**
     * Both bounds are the ratios times SessionState.screenHeightPx, read once when the holder is
     * built.
     */
    val minHeight = (minHeightRatio * SessionState.screenHeightPx).toInt()
    val maxHeight = (SessionState.screenHeightPx * maxHeightRatio).toInt()
}
