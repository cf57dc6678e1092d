/*
 * Places scrolling content below an AppBarLayout as the base behavior does, then sets the
 * content's bottom padding to the bar's scroll range plus its top offset. For example, a range of
 * 200 gives padding 200 when the bar is fully shown (top 0) and 0 when it is fully scrolled away
 * (top -200).
 */
package com.pelnotro.loyalty.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updatePadding
import com.google.android.material.appbar.AppBarLayout

class FixScrollingBehavior : AppBarLayout.ScrollingViewBehavior {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var appBar: AppBarLayout? = null

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // If the dependency is not an AppBarLayout, the cast throws and only the base behavior
        // runs. True is returned only when the padding changed.
        try {
            if (appBar == null) appBar = dependency as AppBarLayout
            super.onDependentViewChanged(parent, child, dependency)
            val bar = appBar
            if (bar != null) {
                val top = (bar.totalScrollRange + bar.top)
                if (top != child.paddingBottom) {
                    child.updatePadding(
                        left = child.paddingLeft,
                        right = child.paddingRight,
                        bottom = top
                    )

                    child.requestLayout()

                    return true
                }
            }
        } catch (e: Exception) {
            super.onDependentViewChanged(parent, child, dependency)
        }

        return false
    }
}
