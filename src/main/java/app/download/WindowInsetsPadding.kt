package app.download

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Bottom padding of a fragment's content in the edge-to-edge window: the padding the view had
 * before any insets, plus the navigation bar inset when [applyNavigationBarInset] says so, plus
 * [additionalBottomInset]. [onApplied] then sees the same insets.
 */
class WindowInsetsPadding(
    private val applyNavigationBarInset: () -> Boolean,
    private val initialBottomPadding: Int,
    private val additionalBottomInset: (WindowInsetsCompat) -> Int,
    private val target: View,
    private val onApplied: (WindowInsetsCompat) -> Unit,
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val navigationBar = if (applyNavigationBarInset()) insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom else 0
        target.setPadding(
            target.paddingLeft,
            target.paddingTop,
            target.paddingRight,
            initialBottomPadding + navigationBar + additionalBottomInset(insets)
        )
        onApplied(insets)
        return insets
    }
}
