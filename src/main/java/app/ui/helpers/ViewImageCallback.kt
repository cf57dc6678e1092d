package app.ui.helpers

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/** Glide target that shows the loaded image as the background of [view]. */
class ViewImageCallback(view: View) : CustomViewTarget<View, Drawable>(view) {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.background = resource
    }

    // A failed load leaves the current background unchanged.
    override fun onLoadFailed(errorDrawable: Drawable?) {}

    // Glide may recycle the cleared image, so the view must stop drawing it.
    override fun onResourceCleared(placeholder: Drawable?) {
        view.background = placeholder
    }
}
