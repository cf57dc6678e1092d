package insets

import android.graphics.Color

/**
 * A scrim drawn behind the status bar of an edge-to-edge window, so its light icons stay readable
 * over the content.
 */
class SystemBarProtection(val color: Int = Color.BLACK)
