package app.callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Each pass replaces the bottom padding rather than adding to it, so repeated inset passes never
 * accumulate.
 */
class BottomPaddingInsetsListener(
    private val extraBottomPadding: Int
) : OnApplyWindowInsetsListener {

    // Sets the bottom padding to the bottom inset plus a fixed extra amount
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        view.setPadding(
            view.paddingLeft,
            view.paddingTop,
            view.paddingRight,
            insets.getInsets(519).bottom + extraBottomPadding
        )
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
