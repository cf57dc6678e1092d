package luckydraw

import android.view.View
import com.pelnotro.loyalty.ui.fragment.event.luckydraw.LuckyDrawGameFragment

/**
 * Binds the prize animation once the game container has been laid out, since the animation paths
 * need its final size. It removes itself after the first layout.
 */
class LuckyDrawLayoutListener(private val fragment: LuckyDrawGameFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)
        fragment.binding.animationView.bindPrize(fragment.luckyDrawViewModel)
    }
}
