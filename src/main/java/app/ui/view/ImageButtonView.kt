package app.ui.view

import android.content.Context
import android.widget.FrameLayout

/** Container of a toolbar image button; the toolbar inflates the button layout into it. */
class ImageButtonView(context: Context) : FrameLayout(context)
