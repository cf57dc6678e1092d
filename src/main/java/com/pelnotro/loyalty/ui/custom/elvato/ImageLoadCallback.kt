package com.pelnotro.loyalty.ui.custom.elvato

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows a loaded bitmap as [view]'s background (a voucher's festive ticket). A collapsed card
 * shows the top of the image at the card's width; an expanded one the whole image stretched.
 */
class ImageLoadCallback(view: View, private val isCollapsed: Boolean) : CustomViewTarget<View, Bitmap>(view) {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        view.background = BitmapDrawable(view.resources, resource).apply {
            gravity = if (isCollapsed) Gravity.TOP or Gravity.FILL_HORIZONTAL else Gravity.FILL
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {}

    override fun onResourceCleared(placeholder: Drawable?) {
        view.background = placeholder
    }
}
