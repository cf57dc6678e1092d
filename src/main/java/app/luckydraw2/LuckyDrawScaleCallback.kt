/*
 * Sets the prize preview's horizontal and vertical scale from the stored fraction; the activity
 * argument is not used.
 */
package app.luckydraw2

import com.pelnotro.loyalty.ui.activity.MainActivity
import com.pelnotro.loyalty.ui.custom.event.luckydraw.LuckyDrawAnimationView

class LuckyDrawScaleCallback(private val animationView: LuckyDrawAnimationView, private val scale: Float) :
    (MainActivity) -> Unit {
    override fun invoke(activity: MainActivity) {
        val prizePreview = animationView.binding.prizePreview
        // Linear mapping: 0 gives 1.0, 0.5 gives 8.5 and 1 gives 16.0.
        val newScale = scale * 15.0f + 1.0f
        prizePreview.scaleX = newScale
        animationView.binding.prizePreview.scaleY = newScale
    }
}
