package app.views

import android.view.View
import android.view.ViewGroup

/** The first child view, or null when the group is empty. */
fun ViewGroup.firstChild(): View? = getChildAt(0)
