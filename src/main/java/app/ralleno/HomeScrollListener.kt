/*
 * Turns the home list's scroll offset into a progress from 0 to 1 that drives category expansion
 * and the toolbar shadow.
 */
package app.ralleno

import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setVisible
import com.pelnotro.loyalty.ui.fragment.elvato.ElvaToHomeFragment

class HomeScrollListener(private val fragment: ElvaToHomeFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(rv, dx, dy)
        val offset = rv.computeVerticalScrollOffset().toFloat()
        // With scrollThreshold 200, an offset of 50 gives 0.25, and offsets of 200 or more clamp
        // to 1.
        val progress = (offset / fragment.scrollThreshold).coerceIn(0f, 1f)

        with(fragment.categoryAdapter) {
            // Rebinds the adapter only when the progress changes.
            if (expandProgress != progress) {
                expandProgress = progress
                notifyDataSetChanged()
            }
        }

        with(fragment.binding.viewToolbarShadow) {
            setVisible(progress != 0f)
            alpha = progress
        }
    }
}
