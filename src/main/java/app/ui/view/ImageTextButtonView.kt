package app.ui.view

import android.content.Context
import android.widget.FrameLayout
import com.pelnotro.loyalty.databinding.ViewToolbarImageTextButtonBinding

/** Container of a toolbar image-and-text button; the toolbar inflates and binds its layout. */
class ImageTextButtonView(context: Context) : FrameLayout(context) {
    lateinit var binding: ViewToolbarImageTextButtonBinding
}
